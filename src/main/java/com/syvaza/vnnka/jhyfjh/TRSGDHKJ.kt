package com.syvaza.vnnka.jhyfjh

import android.os.Bundle

import com.kijdj.wlaosk.TRSGDHPM
import com.kijdj.wlaosk.TRSGDHQF
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.loadGGNative
import com.syvaza.vnnka.nhfua.TRSGDHNN

import kotlinx.android.synthetic.main.egbaf_xrwr.*

class TRSGDHKJ : TRSGDHNN() {
    override fun setLayoutId() = R.layout.egbaf_xrwr

    override fun initView(savedInstanceState: Bundle?) {
        TRSGDHQF.setPaddingSmart(this, gjlyzbu_npyy)
        TRSGDHQF.darkMode(this, false)
        TRSGDHPM.set("isFirst",true)
        TRSGDHPM.set("isFirst1",true)
        TRSGDHPM.set("isFirst3",true)
        jhutv_fynwlve.setOnClickListener {
            finish()

        }

        loadGGNative(this, yjlz_gfzj);
    }

    override fun initData() {
    }
}
