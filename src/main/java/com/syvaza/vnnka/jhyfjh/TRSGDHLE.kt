/*
 * Shows a fixed layout with no data. BaseActivity inflates it and calls initView before initData;
 * initView adjusts the status bar for the header and lets the back icon finish the activity, while
 * initData does nothing.
 */
package com.syvaza.vnnka.jhyfjh

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.BaseActivity

/**
 * Battery care tips, opened from the optimisation result and the charging calendar.
 */
class TRSGDHLE : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_battery_tips

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.nfgrcj))
        StatusBarUtils.darkMode(this, false)
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
