package com.dordarel.wshzjs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

/**
 * Base of the app's dialogs. Each subclass names its layout, its width as a share of the screen
 * width, and optional enter and exit animations; init() runs once the dialog is first shown.
 */
abstract class BaseDialog(val mcontext: Context) : Dialog(mcontext) {

    abstract fun init()
    abstract fun getContentViewId(): Int
    abstract fun setEnterAnim(): AnimatorSet?
    abstract fun setExitAnim(): AnimatorSet?
    abstract fun setWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        val width = (mcontext.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
        window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        setEnterAnim()?.let {
            it.setTarget(window?.decorView)
            it.start()
        }
    }

    private var initDone = false

    /** init() runs once the dialog is showing, so that a dismiss() from init() closes it. */
    override fun show() {
        super.show()
        if (!initDone) {
            initDone = true
            init()
        }
    }

    /**
     * With an exit animation the dialog closes when it ends; without one it closes at once.
     */
    override fun dismiss() {
        val exit = setExitAnim()
        if (exit == null) {
            super.dismiss()
            return
        }
        exit.setTarget(window?.decorView)
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                closeNow()
            }
        })
        exit.start()
    }

    private fun closeNow() {
        super.dismiss()
    }
}
