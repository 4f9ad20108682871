package com.kijdj.wlaosk

import android.app.Activity
import android.content.Context
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * Status bar helpers: the screens draw under a transparent status bar, so title bars are pushed
 * down by its height.
 */
object StatusBarUtils {

    fun setPaddingSmart(context: Context, view: View) {
        val statusBarHeight = ImmersionBar.getStatusBarHeight(context)
        val lp = view.layoutParams
        // A title bar of fixed height grows by the padding so its content keeps its room.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight
            view.layoutParams = lp
        }
        view.setPadding(
            view.paddingLeft,
            view.paddingTop + statusBarHeight,
            view.paddingRight,
            view.paddingBottom
        )
    }

    fun setPddingSmart(activity: Activity, view: View) {
        setPaddingSmart(activity, view)
    }

    /** dark = true gives dark status bar text, for light title bars. */
    fun darkMode(activity: Activity, dark: Boolean = true) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}
