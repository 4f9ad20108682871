/*
 * A two-stage account-cancellation confirmation: step 1 shows a final warning that the user's data
 * will be deleted and cannot be recovered, and any other step shows an earlier notice that
 * cancellation is irreversible. Only the confirm button reports through OnClickListen; the other
 * button just closes.
 */
package com.dordarel.wshzjs

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.click
import com.vncmd.oiuajs.loadGGNative

class CancelAccountDialog(context: Context, private var step: Int) : BaseDialog(context) {

    var onClickListen: OnClickListen? = null

    override fun init() {
        loadGGNative(
            mcontext as Activity, findViewById<FrameLayout>(R.id.glxc_gjsj),
            1
        )
        // Step 1 also replaces the title and the button text; other steps change only the message,
        // so the title and button keep what the layout defines.
        if (step == 1) {
            findViewById<TextView>(R.id.txannx_blfqic).text = "确认注销"
            findViewById<TextView>(R.id.hhqhccz).text = "确认"
            // Html.fromHtml renders the font tag, so the quoted middle part appears in red
            // (#FF3E3E).
            findViewById<TextView>(R.id.whqln).text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息，</font>一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.whqln).text =
                Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        findViewById<TextView>(R.id.hhqhccz).click {
            onClickListen?.onClickAgree()
            dismiss()
        }
        // Closes without any callback, so the listener hears only of confirmation.
        findViewById<TextView>(R.id.eubgo_wcvhc).click {
            dismiss()
        }
    }

    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }


    interface OnClickListen {
        fun onClickAgree()
    }

    override fun getContentViewId(): Int {
        return R.layout.cxgxhr_kghkmob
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
