/*
 * Final screen that sets the "isFirst", "isFirst1" and "isFirst3" flags to true, passes yjlz_gfzj
 * to loadGGNative, and closes when jhutv_fynwlve is tapped.
 */
package com.syvaza.vnnka.jhyfjh

import android.os.Bundle

import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.loadGGNative
import com.syvaza.vnnka.nhfua.BaseActivity

import kotlinx.android.synthetic.main.egbaf_xrwr.*

class TRSGDHKJ : BaseActivity() {
    override fun setLayoutId() = R.layout.egbaf_xrwr

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, gjlyzbu_npyy)
        StatusBarUtils.darkMode(this, false)
        // All three flags are written on every entry, before any user input.
        MmkvUtils.set("isFirst",true)
        MmkvUtils.set("isFirst1",true)
        MmkvUtils.set("isFirst3",true)
        jhutv_fynwlve.setOnClickListener {
            finish()

        }

        loadGGNative(this, yjlz_gfzj);
    }

    override fun initData() {
    }
}
