// Stand-in for the analytics SDK (com.bytedance.applog.AppLog): sends nothing.
package com.bytedance.applog

import android.content.Context

class AppLog private constructor() {
    companion object {
        private val INSTANCE = AppLog()

        fun getInstance(): AppLog = INSTANCE

        fun setEncryptAndCompress(enable: Boolean) {}

        fun init(context: Context, config: InitConfig) {}
    }
}
