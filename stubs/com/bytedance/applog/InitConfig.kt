// Stand-in for the analytics SDK's settings (com.bytedance.applog.InitConfig).
package com.bytedance.applog

class InitConfig(val appId: String, val channel: String) {
    fun setUriConfig(config: Int) {}

    fun setImeiEnable(enable: Boolean) {}

    fun setAutoTrackEnabled(enable: Boolean) {}

    fun setLogEnable(enable: Boolean) {}

    fun setEnablePlay(enable: Boolean) {}
}
