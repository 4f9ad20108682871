package com.syvaza.vnnka.jhyfjh

import android.content.Intent
import android.os.Bundle

import com.kijdj.wlaosk.TRSGDHPM
import com.kijdj.wlaosk.TRSGDHQF
import com.kijdj.wlaosk.TRSGDHQN
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.loadGGNative
import com.syvaza.vnnka.nhfua.TRSGDHNN

import kotlinx.android.synthetic.main.ziuzf_upgxkui_gzle.*

class TRSGDHKZ : TRSGDHNN() {
    override fun setLayoutId(): Int {
        return R.layout.ziuzf_upgxkui_gzle
    }

    override fun initView(savedInstanceState: Bundle?) {
        TRSGDHQF.setPddingSmart(this,nfgrcj)
        TRSGDHQF.darkMode(this)
        TRSGDHPM.set("isFirst1",true)
        TRSGDHPM.set("isFirst",true);

        loadGGNative(this, xaggno);
        jhutv_fynwlve.setOnClickListener {
            finish()
        }
        TRSGDHQN.doubleClick(vwtwm_slbcfy,object : TRSGDHQN.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@TRSGDHKZ, TRSGDHLA::class.java))
                finish()
            }

        })
    }

    override fun initData() {
    }
}
