/*
 * Each getInstance call builds a new wrapper over a private preferences file. Android returns the
 * same SharedPreferences object for a given name, so wrappers on one name share data.
 */
package com.kijdj.wlaosk

import android.content.Context
import android.content.SharedPreferences
import com.evdeno.oiruja.TRSGDHKF

/**
 * SharedPreferences wrapper. getInstance() uses the default file, getInstance(name) a named one.
 */
class SpUtils private constructor(name: String) {

    private val sp: SharedPreferences =
        TRSGDHKF.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    /**
     * Unset keys read 0.
     */
    fun getLong(key: String): Long = sp.getLong(key, 0L)

    fun put(key: String, value: Boolean) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the value.
        sp.edit().putBoolean(key, value).apply()
    }

    fun put(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun put(key: String, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    companion object {
        private const val DEFAULT_NAME = "sp_data"

        @JvmStatic
        fun getInstance(): SpUtils = SpUtils(DEFAULT_NAME)

        @JvmStatic
        fun getInstance(name: String): SpUtils = SpUtils(name)
    }
}
