package com.syvaza.vnnka.jhyfjh

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import com.kijdj.wlaosk.TRSGDHQF
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.TRSGDHNN

/**
 * Battery care tips, opened from the optimisation result and the charging calendar.
 */
class TRSGDHLE : TRSGDHNN() {
    override fun setLayoutId(): Int = R.layout.activity_battery_tips

    override fun initView(savedInstanceState: Bundle?) {
        TRSGDHQF.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.nfgrcj))
        TRSGDHQF.darkMode(this, false)
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
