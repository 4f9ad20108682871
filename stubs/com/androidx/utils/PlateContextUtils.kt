// Stand-in for the SDK's application-context holder (com.androidx.utils.PlateContextUtils).
package com.androidx.utils

import android.content.Context

object PlateContextUtils {
    private var context: Context? = null

    fun setContext(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
