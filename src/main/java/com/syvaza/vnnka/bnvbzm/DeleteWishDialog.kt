/*
 * Confirmation dialog: init loads a native ad into a container, then wires two buttons. One calls
 * the listener's sure() and dismisses, and the other only dismisses. The listener is read at click
 * time, so it may be set after init or left null.
 */
package com.syvaza.vnnka.bnvbzm

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import com.lq.battery.qssdws.R
import com.dordarel.wshzjs.BaseDialog
import com.vncmd.oiuajs.loadGGNative

class DeleteWishDialog constructor(context: Context) : BaseDialog(context) {



    var tcontext: Context? = context
    var listener: OnSelectQuitListener? = null


    override fun setEnterAnim(): Nothing?  {
        return null
    }

    override fun setExitAnim(): Nothing?  {
        return null
    }

    override fun getContentViewId(): Int =
        R.layout.rnyarih_ucfnqm

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun init() {
        val ptView = findViewById<FrameLayout>(R.id.xlnvvw_cgijzp)
        // The context passed to the constructor must be an Activity, or this cast throws.
        loadGGNative(tcontext as Activity, ptView)

        findViewById<TextView>(R.id.fgcoxkm_ufzc).setOnClickListener {
            listener?.sure()
            dismiss()
        }

        findViewById<TextView>(R.id.rorrv).setOnClickListener {
            dismiss()
        }
    }

    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

}
