package com.kijdj.wlaosk

import com.tencent.mmkv.MMKV

/**
 * The app's key-value store on MMKV (initialised by TRSGDHKF). Unset keys read false, 0, 0 and
 * an empty string.
 */
object MmkvUtils {

    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    operator fun set(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    operator fun set(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    operator fun set(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    operator fun set(key: String, value: String?) {
        mmkv.encode(key, value)
    }

    fun getBoolean(key: String): Boolean = mmkv.decodeBool(key, false)

    fun getInt(key: String): Int = mmkv.decodeInt(key, 0)

    fun getLong(key: String): Long = mmkv.decodeLong(key, 0L)

    fun getString(key: String): String = mmkv.decodeString(key, "") ?: ""
}
