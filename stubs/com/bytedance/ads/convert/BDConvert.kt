// Stand-in for the ad-attribution SDK (com.bytedance.ads.convert.BDConvert): reports nothing.
package com.bytedance.ads.convert

import android.content.Context
import com.bytedance.applog.AppLog

class BDConvert private constructor() {
    fun init(context: Context, appLog: AppLog) {}

    companion object {
        private val INSTANCE = BDConvert()

        fun getInstance(): BDConvert = INSTANCE
    }
}
