// Stand-in for the key service SDK's com.ny.key.AccountCallBack (the SDK can't be had here).
package com.ny.key

/** Receives the keys that KeyInfro.getAcccount hands out. */
interface AccountCallBack {
    fun jishuInfro(appKey: String?)
    fun zijieInfro(ak: String?, sk: String?)
    fun callshowInfro(callshowAk: String?)
    fun baiduInfro(baiduAk: String?, baiduSk: String?)
}
