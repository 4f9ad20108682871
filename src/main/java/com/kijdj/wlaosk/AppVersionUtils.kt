package com.kijdj.wlaosk

import com.evdeno.oiruja.TRSGDHKF

object AppVersionUtils {

    /** The installed version name. Callers use both appVersionName and getAppVersionName(). */
    val appVersionName: String
        @JvmName("appVersionNameText") get() {
            val context = TRSGDHKF.CONTEXT
            return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        }

    fun getAppVersionName(): String = appVersionName
}
