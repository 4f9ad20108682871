package com.vncmd.oiuajs

import android.app.Activity
import android.view.ViewGroup
import com.androidx.basis.BasisTask
import com.dordarel.wshzjs.AdPopupDialog

/*
 * Ad slots. Ads show only when both BasisTask switches are on. No ad SDK is part of this build
 * (BasisTask is a stand-in whose switches are off), so native slots stay empty and the
 * interstitial / full-screen callbacks run at once.
 */

private fun adSwitchesOn(): Boolean = BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()

/** A native ad into the container; type 1 is the dialog size. The slot stays empty here. */
fun loadGGNative(activity: Activity, container: ViewGroup, type: Int = 0) {
    if (!adSwitchesOn() || activity.isFinishing) {
        return
    }
    // With the switches on there is still no native ad to place: the container keeps its layout.
}

@JvmName("loadGGNativeIn")
fun Activity.loadGGNative(container: ViewGroup, type: Int = 0) {
    loadGGNative(this, container, type)
}

/** Shows an interstitial when the switches are on, then runs success; otherwise runs it at once. */
fun loadInter(activity: Activity, success: () -> Unit) {
    showAdThen(activity, success)
}

@JvmName("loadInterIn")
fun Activity.loadInter(success: () -> Unit) {
    loadInter(this, success)
}

/** Shows a full-screen ad when the switches are on, then runs callback; otherwise runs it at once. */
fun loadFull(activity: Activity, callback: () -> Unit) {
    showAdThen(activity, callback)
}

@JvmName("loadFullIn")
fun Activity.loadFull(callback: () -> Unit) {
    loadFull(this, callback)
}

private fun showAdThen(activity: Activity, then: () -> Unit) {
    if (!adSwitchesOn() || activity.isFinishing) {
        then()
        return
    }
    val dialog = AdPopupDialog(activity)
    dialog.setDismissListener(object : AdPopupDialog.DismissListener {
        override fun onDismiss() {
            then()
        }
    })
    dialog.show()
}
