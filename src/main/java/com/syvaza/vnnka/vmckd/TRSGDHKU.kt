package com.syvaza.vnnka.vmckd

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.kijdj.wlaosk.TRSGDHPT
import com.kijdj.wlaosk.TRSGDHQF
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.TRSGDHNN

/**
 * About: the app's name and version.
 */
class TRSGDHKU : TRSGDHNN() {
    override fun setLayoutId(): Int = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        TRSGDHQF.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.nfgrcj))
        TRSGDHQF.darkMode(this, false)
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<TextView>(R.id.about_app_name).text = applicationInfo.loadLabel(packageManager)
        findViewById<TextView>(R.id.about_version).text = "V ${TRSGDHPT.appVersionName}"
    }
}
