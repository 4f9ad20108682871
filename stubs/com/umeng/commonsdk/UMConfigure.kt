// Stand-in for the analytics SDK's setup (com.umeng.commonsdk.UMConfigure): no-ops.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    fun preInit(context: Context, appKey: String, channel: String) {}

    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {}

    fun setProcessEvent(enable: Boolean) {}
}
