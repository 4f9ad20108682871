/*
 * Pads the header for the status bar and turns darkMode off in initView, where the back icon
 * finishes; initData then fills the name from the application's label.
 */
package com.syvaza.vnnka.vmckd

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.kijdj.wlaosk.AppVersionUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.BaseActivity

/**
 * About: the app's name and version.
 */
class TRSGDHKU : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.nfgrcj))
        StatusBarUtils.darkMode(this, false)
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<TextView>(R.id.about_app_name).text = applicationInfo.loadLabel(packageManager)
        // The version name gets a "V " prefix, so a version name of 1.2.0 shows as "V 1.2.0".
        findViewById<TextView>(R.id.about_version).text = "V ${AppVersionUtils.appVersionName}"
    }
}
