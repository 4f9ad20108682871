/*
 * Re-posts the resident notification through showNotify whenever the battery state or the charger
 * connection changes. The registered flag makes repeat calls to register or unregister do nothing,
 * and both use the application context, so the receiver outlives any activity that calls them.
 */
package b

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.vncmd.oiuajs.showNotify

/**
 * Keeps the resident notification current: each battery or power change posts it again.
 */
object ResidentNotification {
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showNotify(context.applicationContext)
        }
    }

    fun register(context: Context) {
        if (registered) return
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        // Battery changes are a sticky broadcast, so registering also delivers the current state
        // at once and posts the notification straight away.
        context.applicationContext.registerReceiver(receiver, filter)
        registered = true
    }

    fun unregister(context: Context) {
        if (!registered) return
        context.applicationContext.unregisterReceiver(receiver)
        registered = false
    }
}
