/*
 * The first call reads the manifest meta-data and caches the result, empty string included, in
 * channel; later calls return the cache without asking PackageManager.
 */
package com.kijdj.wlaosk

import android.content.Context
import android.content.pm.PackageManager

/**
 * The install channel, read from the manifest's UMENG_CHANNEL meta-data ("" when absent).
 */
object ChannelUtils {

    private const val CHANNEL_KEY = "UMENG_CHANNEL"

    /**
     * Volatile so a value cached on one thread is seen on others; two threads racing both read the
     * same meta-data.
     */
    @Volatile
    private var channel: String? = null

    @JvmStatic
    fun getChannel(context: Context): String {
        channel?.let { return it }
        val value = try {
            // toString also covers meta-data the system stored as a number.
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get(CHANNEL_KEY)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: ""
        channel = value
        return value
    }
}
