// Stand-in for the SDK's activity stack helper (com.androidx.utils.PlateInsideActivityUtil).
package com.androidx.utils

import android.app.Activity

class PlateInsideActivityUtil private constructor() {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    /** The most recently added activity of [cls], or null. */
    fun getActivity(cls: Class<*>): Activity? = activities.lastOrNull { it.javaClass == cls }

    /** Removes [activity] from the stack and finishes it unless it is already finishing or destroyed (as in onDestroy). */
    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing && !activity.isDestroyed) activity.finish()
    }

    /** Finishes every activity on the stack and empties it. */
    fun popAllActivity() {
        val all = ArrayList(activities)
        activities.clear()
        all.forEach { if (!it.isFinishing && !it.isDestroyed) it.finish() }
    }

    companion object {
        private val INSTANCE = PlateInsideActivityUtil()

        fun getInstance(): PlateInsideActivityUtil = INSTANCE
    }
}
