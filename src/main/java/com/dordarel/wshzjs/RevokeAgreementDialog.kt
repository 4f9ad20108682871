/*
 * Confirmation dialog on BaseDialog, 80% of the screen wide, with no enter or exit animation, so
 * dismiss closes it at once.
 */
package com.dordarel.wshzjs

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.lq.battery.qssdws.R

/**
 * Asks to confirm revoking the agreement. Only the confirm button notifies the listener.
 */
class RevokeAgreementDialog(context: Context) : BaseDialog(context) {

    private var onClickListen: OnClickListen? = null

    /**
     * Runs from BaseDialog.show() on first display, after onCreate has set the layout, so the
     * buttons exist. The listener is read at click time, so setSureListen works before or after
     * show.
     */
    override fun init() {
        findViewById<TextView>(R.id.revoke_sure).setOnClickListener {
            // The sure button notifies before dismissing; with no listener set it only closes the
            // dialog.
            onClickListen?.onClickSure()
            dismiss()
        }
        findViewById<TextView>(R.id.revoke_cancel).setOnClickListener {
            dismiss()
        }
    }

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClickSure()
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_revoke_agreement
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
}
