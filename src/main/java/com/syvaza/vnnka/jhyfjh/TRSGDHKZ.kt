/*
 * Sets the "isFirst1" and "isFirst" flags, passes xaggno to loadGGNative, and closes when
 * jhutv_fynwlve is tapped. A double click on vwtwm_slbcfy opens TRSGDHLA and finishes this screen.
 */
package com.syvaza.vnnka.jhyfjh

import android.content.Intent
import android.os.Bundle

import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.loadGGNative
import com.syvaza.vnnka.nhfua.BaseActivity

import kotlinx.android.synthetic.main.ziuzf_upgxkui_gzle.*

class TRSGDHKZ : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.ziuzf_upgxkui_gzle
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPddingSmart(this,nfgrcj)
        StatusBarUtils.darkMode(this)
        MmkvUtils.set("isFirst1",true)
        MmkvUtils.set("isFirst",true);

        loadGGNative(this, xaggno);
        jhutv_fynwlve.setOnClickListener {
            finish()
        }
        // Because this activity finishes after starting TRSGDHLA, pressing back there goes to the
        // entry before this screen, not back to it.
        ClickUtils.doubleClick(vwtwm_slbcfy,object : ClickUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@TRSGDHKZ, TRSGDHLA::class.java))
                finish()
            }

        })
    }

    override fun initData() {
    }
}
