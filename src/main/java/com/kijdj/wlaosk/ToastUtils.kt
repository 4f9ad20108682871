/*
 * Shows short or long toasts through the application context, so callers need no activity.
 */
package com.kijdj.wlaosk

import android.widget.Toast
import com.evdeno.oiruja.TRSGDHKF

object ToastUtils {

    fun showShort(text: String) {
        Toast.makeText(TRSGDHKF.CONTEXT, text, Toast.LENGTH_SHORT).show()
    }

    fun showLong(text: String) {
        Toast.makeText(TRSGDHKF.CONTEXT, text, Toast.LENGTH_LONG).show()
    }
}
