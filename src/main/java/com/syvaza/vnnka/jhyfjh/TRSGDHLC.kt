package com.syvaza.vnnka.jhyfjh

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.kijdj.wlaosk.TRSGDHQF
import com.kijdj.wlaosk.TRSGDHQN
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.TRSGDHNN

/**优化完成*/
class TRSGDHLC : TRSGDHNN(){
    override fun setLayoutId(): Int = R.layout.gsas_zmpi_kawb

    override fun initData() {}
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()

    }


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RelativeLayout>(R.id.hzdjgn).let {
            TRSGDHQF.setPddingSmart(this,it)
        }
        findViewById<ImageView>(R.id.oxqrb_okjj).setOnClickListener { finish() }
        // Each action finishes this screen, so back from the next screen skips the completion
        // page.
        TRSGDHQN.doubleClick(findViewById<TextView>(R.id.cdxhm),object : TRSGDHQN.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(this@TRSGDHLC,TRSGDHLD::class.java))
                finish()
            }
        })
        // Same routing as above, but to TRSGDHLE.
        TRSGDHQN.doubleClick(findViewById<TextView>(R.id.jevur_wumti),object : TRSGDHQN.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(this@TRSGDHLC,TRSGDHLE::class.java))
                finish()
            }
        })

    }
}
