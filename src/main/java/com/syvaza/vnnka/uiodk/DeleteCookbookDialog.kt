/*
 * Builds a dialog from layout dlwtm_bcowxsw with no enter or exit animation and a width scale of
 * 0.8. The caller stores an OnClickListen through setOnClickAgree or the public field before the
 * button is tapped. hhqhccz calls onClickAgree, and eubgo_wcvhc only dismisses. init also places a
 * dialog-size native ad into yjlz_gfzj by casting the context to Activity, so the dialog has to be
 * built with an Activity or init throws ClassCastException.
 */
package com.syvaza.vnnka.uiodk

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import com.lq.battery.qssdws.R
import com.dordarel.wshzjs.BaseDialog
import com.vncmd.oiuajs.click
import com.vncmd.oiuajs.loadGGNative

/**
 * A confirmation dialog. Only the agree button runs the callback.
 */
class DeleteCookbookDialog(private val mContext: Context) : BaseDialog(mContext) {

    var onClickListen: OnClickListen? = null

    override fun init() {
        // The callback runs before the dialog closes. With no listener set, the button only closes
        // it.
        findViewById<TextView>(R.id.hhqhccz).click {
            if (onClickListen != null)
                onClickListen!!.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.eubgo_wcvhc).click {
            dismiss()
        }
        (mContext as Activity).loadGGNative(findViewById<FrameLayout>(R.id.yjlz_gfzj), 1)
    }

    override fun getContentViewId(): Int {
        return R.layout.dlwtm_bcowxsw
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

    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClickAgree()
    }
}
