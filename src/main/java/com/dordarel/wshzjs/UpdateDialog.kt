/*
 * init fills the dialog on first show: the version label with a V prefix, the notes, and two
 * buttons. The update button hands the address to whatever app handles ACTION_VIEW, and a toast
 * replaces any failure. The dialog is 80% of the screen wide and has no animations.
 */
package com.dordarel.wshzjs

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.kijdj.wlaosk.ToastUtils
import com.lq.battery.qssdws.R

/**
 * New-version dialog: shows the version and its notes; update opens the download address. A
 * must-update dialog has no cancel button and cannot be dismissed.
 */
class UpdateDialog(
    private val activity: Activity,
    private val versionId: String?,
    private val versionBody: String?,
    private val downloadUrl: String?,
    private val mustUpdate: Boolean?
) : BaseDialog(activity) {

    override fun init() {
        findViewById<TextView>(R.id.update_version).text = "最新版本：V${versionId ?: ""}"
        findViewById<TextView>(R.id.update_notes).text = versionBody ?: ""
        val later = findViewById<TextView>(R.id.update_later)
        // mustUpdate is nullable: only true hides the later button and blocks both back and
        // outside-tap cancels; null or false leave all three.
        if (mustUpdate == true) {
            later.visibility = View.GONE
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        later.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.update_now).setOnClickListener {
            // A null or empty address shows a toast and opens nothing; the dialog then still
            // follows the mustUpdate rule below.
            if (TextUtils.isEmpty(downloadUrl)) {
                ToastUtils.showShort("下载地址无效")
            } else {
                try {
                    // Uri.parse accepts any string; when no installed app can view the address,
                    // startActivity throws ActivityNotFoundException, which the catch below turns
                    // into a toast.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
                } catch (e: Exception) {
                    ToastUtils.showShort("没有可以打开下载地址的应用")
                }
            }
            // A must-update dialog stays open after the button, even when opening failed, so the
            // user cannot get past it.
            if (mustUpdate != true) {
                dismiss()
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_update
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
