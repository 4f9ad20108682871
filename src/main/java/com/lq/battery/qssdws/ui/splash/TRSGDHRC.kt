/*
 * initData picks the launch path. With the agreement saved, it goes straight to TRSGDHJS.
 * Otherwise it shows AgreementDialog; agreeing saves the consent, runs the app's initwork and
 * initSDK, then opens the main screen, and refusing finishes the activity. The companion posts and
 * cancels a heads-up notification under one fixed id.
 */
package com.lq.battery.qssdws.ui.splash

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.dordarel.wshzjs.AgreementDialog
import com.evdeno.oiruja.TRSGDHKF
import com.lq.battery.qssdws.R
import com.solvaren.pmnvj.AppConfig
import com.syvaza.vnnka.TRSGDHJS
import com.syvaza.vnnka.nhfua.BaseActivity
import com.vncmd.oiuajs.appNotification

/**
 * The launcher: asks for the agreement until it is given, then opens the main screen.
 */
class TRSGDHRC : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_splash

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        if (AppConfig.isAgree()) {
            openMain()
            return
        }
        val dialog = AgreementDialog(this)
        dialog.onClickListen = object : AgreementDialog.OnClickListen {
            override fun onClickAgree() {
                // Consent is saved first, so later launches take the early path above.
                AppConfig.saveAgreement(true)
                // The cast only holds while the manifest's application class is TRSGDHKF;
                // otherwise it throws ClassCastException.
                val app = application as TRSGDHKF
                app.initwork()
                app.initSDK()
                openMain()
            }

            override fun onClickRefuse() {
                finish()
            }
        }
        // Back cannot close the dialog, so the user must agree or refuse.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun openMain() {
        startActivity(Intent(this, TRSGDHJS::class.java))
        // Finishing removes the launcher from the back stack, so back from the main screen does
        // not return here.
        finish()
    }

    companion object {
        private const val HANGUP_CHANNEL_ID = "hangup_notify"
        private const val HANGUP_NOTIFY_ID = 6009

        /**
         * Posts the hang-up (heads-up) notification that brings the user back to the app.
         */
        fun showHangupNotify(context: Context) {
            val notification = appNotification(
                context, HANGUP_CHANNEL_ID, "回到应用提醒", NotificationManager.IMPORTANCE_HIGH, HANGUP_NOTIFY_ID
            )
                .setContentTitle("电池状态提醒")
                .setContentText("点击查看手机电池的最新状态")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build()
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The fixed id replaces any earlier hang-up notification instead of stacking a new
            // one.
            manager.notify(HANGUP_NOTIFY_ID, notification)
        }

        /**
         * Cancels the hang-up notification once the app is in the foreground again.
         */
        fun cancelHangupNotify() {
            val manager =
                TRSGDHKF.CONTEXT.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Needs no Context argument because it uses the application context; cancelling an id
            // that is not showing does nothing.
            manager.cancel(HANGUP_NOTIFY_ID)
        }
    }
}
