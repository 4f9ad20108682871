package com.syvaza.vnnka.vmckd

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.BaseActivity

/**
 * The page behind the settings row that task event 5 shows: a title and its text.
 */
class TRSGDHKT : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_recommend_settings

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.nfgrcj))
        StatusBarUtils.darkMode(this, false)
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
