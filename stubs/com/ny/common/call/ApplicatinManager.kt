// Stand-in for the keep-alive service (com.ny.common.call.ApplicatinManager): keeps nothing alive.
package com.ny.common.call

import android.app.Application
import android.content.Context

class ApplicatinManager private constructor() {
    fun attachBaseContext(base: Context, application: Application) {}

    fun onCreate(application: Application) {}

    companion object {
        private val INSTANCE = ApplicatinManager()

        fun getInstance(): ApplicatinManager = INSTANCE
    }
}
