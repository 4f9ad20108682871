// Stand-in for Tencent MMKV (com.tencent:mmkv). The served AAR needs MMKV's native library,
// which the JVM (Robolectric) cannot load. This keeps the same calls as a persisted key-value
// store over SharedPreferences, with only the members the app calls.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    fun encode(key: String, value: Long): Boolean = prefs.edit().putLong(key, value).commit()

    /** A null value removes the key, as MMKV does. */
    fun encode(key: String, value: String?): Boolean =
        if (value == null) prefs.edit().remove(key).commit() else prefs.edit().putString(key, value).commit()

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun decodeLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    companion object {
        private const val DEFAULT_ID = "mmkv.default"
        private var context: Context? = null

        /** Returns the root folder, as MMKV does; the values themselves live in SharedPreferences. */
        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return File(context.filesDir, "mmkv").absolutePath
        }

        @JvmStatic
        fun defaultMMKV(): MMKV {
            val ctx = context ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return MMKV(ctx.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE))
        }
    }
}
