/*
 * Text-entry dialog for one tag. It shows an ad, keeps a character counter next to the input, and
 * on confirm passes the text to the listener and closes. If the input is empty, it shows a toast
 * and stays open instead. Cancel closes without calling the listener.
 */
package com.syvaza.vnnka.bnvbzm

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.kijdj.wlaosk.ToastUtils
import com.lq.battery.qssdws.R
import com.dordarel.wshzjs.BaseDialog
import com.vncmd.oiuajs.click
import com.vncmd.oiuajs.loadGGNative
import kotlinx.android.synthetic.main.xjjh_wwuiigj.*

class TagInputDialog(var mContext: Context) : BaseDialog(mContext) {

    private var onClickListener: OnClickListener? = null

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun getContentViewId(): Int =
        R.layout.xjjh_wwuiigj

    override fun init() {

        // mContext must be an Activity, or this cast throws.
        loadGGNative(mContext as Activity, hmta)

        aukp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The counter shows the current length against 6, for example "4/6". It changes
                // only after an edit, and this code does not itself limit the length.
                qudai.text = aukp.text.length.toString() + "/6"
            }
        })

        eubgo_wcvhc.click { dismiss() }

        kfarw_aozv.click {
            // Only an empty string is rejected; whitespace-only text passes and is handed on
            // unchanged.
            if (TextUtils.isEmpty(aukp.text.toString())) {
                ToastUtils.showShort("标签内容不能为空~")
            } else {
                onClickListener?.sure(aukp.text.toString())
                dismiss()
            }
        }
    }

    interface OnClickListener {
        fun sure(content: String)
    }

    fun setOnSureListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }
}
