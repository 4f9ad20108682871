/*
 * Reports whether the active network is connected; false when there is no network or no
 * connectivity service.
 */
package com.kijdj.wlaosk

import android.content.Context
import android.net.ConnectivityManager
import com.evdeno.oiruja.TRSGDHKF

/** Whether a network is connected. */
@Suppress("DEPRECATION")
fun isInternetAvailable(): Boolean {
    val manager = TRSGDHKF.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return manager?.activeNetworkInfo?.isConnected == true
}
