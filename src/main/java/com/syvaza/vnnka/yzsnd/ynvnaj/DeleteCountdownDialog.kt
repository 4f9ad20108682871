/*
 * Builds the delete prompt from dialog_countdown_delete at width scale 0.8 with no animations. The
 * caller sets the listener through setOnSelectClickListence before showing. The sure button calls
 * delete() and then dismisses, and cancel only dismisses. Without a listener, sure just closes the
 * dialog.
 */
package com.syvaza.vnnka.yzsnd.ynvnaj

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import com.dordarel.wshzjs.BaseDialog
import com.lq.battery.qssdws.R

/**
 * Asks to confirm deleting a countdown. Only the delete button notifies the listener.
 */
class DeleteCountdownDialog(activity: Activity) : BaseDialog(activity) {

    private var listener: OnSelectClickListence? = null

    override fun init() {
        findViewById<TextView>(R.id.countdown_delete_sure).setOnClickListener {
            // delete() runs before dismiss, so the caller's work starts while the dialog is still
            // showing.
            listener?.delete()
            dismiss()
        }
        findViewById<TextView>(R.id.countdown_delete_cancel).setOnClickListener {
            dismiss()
        }
    }

    fun setOnSelectClickListence(listener: OnSelectClickListence) {
        this.listener = listener
    }

    interface OnSelectClickListence {
        fun delete()
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_countdown_delete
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
