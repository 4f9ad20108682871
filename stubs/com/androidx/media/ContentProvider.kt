// Stand-in for the ad SDK's context/activity hook (com.androidx.media.ContentProvider): no-ops.
package com.androidx.media

import android.app.Activity
import android.content.Context

object ContentProvider {
    fun getContext(context: Context) {}

    fun getAct(activity: Activity) {}
}
