/*
 * Each call installs a fresh OnClickListener with its own last-click time, so the interval applies
 * per view, and a later call on the same view replaces the earlier guard.
 */
package com.kijdj.wlaosk

import android.os.SystemClock
import android.view.View

/**
 * Click handlers that drop a repeated click on the same view within a short interval.
 */
object ClickUtils {

    private const val INTERVAL = 500L
    private const val INTERVAL2 = 1000L

    interface OnEvent {
        fun onEventClick()
    }

    fun doubleClick(view: View, event: OnEvent) {
        setClick(view, event, INTERVAL)
    }

    fun doubleClick2(view: View, event: OnEvent) {
        setClick(view, event, INTERVAL2)
    }

    private fun setClick(view: View, event: OnEvent, interval: Long) {
        // 0 means no click yet, so the first click always passes.
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // elapsedRealtime ignores wall-clock changes. With 500 ms, clicks at 1000 and 1400
            // fire once, and one at 1600 fires again, since a dropped click does not move
            // lastClick.
            if (lastClick > 0 && now - lastClick < interval) {
                return@setOnClickListener
            }
            lastClick = now
            event.onEventClick()
        }
    }
}
