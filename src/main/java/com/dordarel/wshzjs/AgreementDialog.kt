/*
 * A dialog with agree and refuse buttons that report through an optional OnClickListen and then
 * close, plus a close icon that closes without any callback; on init it calls loadGGNative with
 * its FrameLayout container.
 */
package com.dordarel.wshzjs

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.click
import com.vncmd.oiuajs.loadGGNative

class AgreementDialog(private val mContext: Context) : BaseDialog(mContext) {
    var onClickListen: OnClickListen? = null
    override fun init() {
        // mContext must be an Activity, because it is cast here.
        loadGGNative(
            mContext as Activity, findViewById<FrameLayout>(R.id.bzooutn_jfcinu),
            1
        )
        findViewById<ImageView>(R.id.ugcvr).click {
            dismiss()
        }
        findViewById<TextView>(R.id.hhqhccz).click {
            // The callback runs before dismiss, so the listener is told while the dialog is still
            // showing.
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.eubgo_wcvhc).click {
            onClickListen?.onClickRefuse()
            dismiss()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.muqs_ayii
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

    interface OnClickListen {
        fun onClickRefuse()
        fun onClickAgree()
    }
}
