// Stand-in for the closed com.androidx.utils.PlateMmkvUtils helper: boolean flags kept in the
// default MMKV store (itself the stand-in in stubs/com/tencent/mmkv).
package com.androidx.utils

import com.tencent.mmkv.MMKV

object PlateMmkvUtils {

    @JvmStatic
    fun set(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        MMKV.defaultMMKV().decodeBool(key, defaultValue)
}
