/*
 * A popup that calls loadGGNative into its container only when two BasisTask flags both return
 * true, and otherwise closes at once; every close, whether from the icon or from that check, first
 * notifies an optional DismissListener.
 */
package com.dordarel.wshzjs

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.androidx.basis.BasisTask
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.loadGGNative

class AdPopupDialog(mcontext: Context) : BaseDialog(mcontext) {

    private var mListener: DismissListener? = null

    override fun init() {
        findViewById<ImageView>(R.id.ugcvr).setOnClickListener {
            dismiss()
        }
        // If either flag is false, the dialog dismisses inside init, which also fires the listener
        // if one is set by then.
        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
            loadGGNative(
                mcontext as Activity, findViewById<FrameLayout>(R.id.xlnvvw_cgijzp),
                1
            )
        } else {
            dismiss()
        }
    }

    fun setDismissListener(listener: DismissListener) {
        mListener = listener
    }

    override fun dismiss() {
        // Runs before super.dismiss() on each call, so a repeated dismiss notifies the listener
        // again.
        mListener?.onDismiss()
        super.dismiss()
    }

    override fun getContentViewId(): Int {
        return R.layout.zdyzcce_vwsuq
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface DismissListener {
        fun onDismiss()
    }
}
