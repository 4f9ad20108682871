/*
 * Completion screen shown after the sequence in TRSGDHLB, with a close icon and two text actions.
 * Each action is registered through ClickUtils.doubleClick, starts TRSGDHLD or TRSGDHLE, and
 * finishes this screen. Because this screen finishes, pressing back on the next screen does not
 * return here.
 */
package com.syvaza.vnnka.jhyfjh

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.BaseActivity

/**优化完成*/
class TRSGDHLC : BaseActivity(){
    override fun setLayoutId(): Int = R.layout.gsas_zmpi_kawb

    override fun initData() {}
    /**
     * Light status-bar text, set the same way as in TRSGDHLB.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()

    }


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RelativeLayout>(R.id.hzdjgn).let {
            StatusBarUtils.setPddingSmart(this,it)
        }
        // The close icon only finishes this screen and opens nothing new.
        findViewById<ImageView>(R.id.oxqrb_okjj).setOnClickListener { finish() }
        ClickUtils.doubleClick(findViewById<TextView>(R.id.cdxhm),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(this@TRSGDHLC,TRSGDHLD::class.java))
                finish()
            }
        })
        ClickUtils.doubleClick(findViewById<TextView>(R.id.jevur_wumti),object : ClickUtils.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(this@TRSGDHLC,TRSGDHLE::class.java))
                finish()
            }
        })

    }
}
