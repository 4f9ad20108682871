/*
 * Runs feedback submission from one screen. The back icon finishes, and the submit button, guarded
 * by ClickUtils.doubleClick, reads the text at tap time and sends it from a coroutine on the main
 * dispatcher. The request is a map of a fixed appSource, the build's channel from ChannelUtils and
 * the text, posted through ApiClient(2).
 */
package com.syvaza.vnnka.vmckd

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bmvns.pwoaks.ApiClient
import com.kijdj.wlaosk.ToastUtils
import com.kijdj.wlaosk.ChannelUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.BaseActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Feedback: an empty text is refused; otherwise it goes to the app config server, then a thank-you
 * toast and the screen closes. Unsent, the network error toast shows and the text stays.
 */
class TRSGDHKS : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.nfgrcj))
        StatusBarUtils.darkMode(this, false)
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
        ClickUtils.doubleClick(findViewById<TextView>(R.id.feedback_submit), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                val content = findViewById<EditText>(R.id.feedback_content).text.toString()
                // isBlank also refuses text made only of spaces or line breaks; the prompt toast
                // shows and no request starts.
                if (content.isBlank()) {
                    ToastUtils.showShort("请输入反馈内容")
                    return
                }
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val feedback = mapOf("appSource" to "qssdhw", "channelName" to ChannelUtils.getChannel(this@TRSGDHKS), "content" to content)
                        // Only a response code of 200 counts as sent; any other code skips this
                        // block and, like a thrown exception, reaches the error toast below.
                        if (ApiClient(2).service.addFeedback(feedback).code == 200) {
                            ToastUtils.showShort("感谢您的反馈")
                            finish()
                            // Leaving the coroutine here keeps the error toast from also showing
                            // after a success.
                            return@launch
                        }
                    } catch (e: Exception) {
                        // not sent: the text stays on screen
                    }
                    ToastUtils.showShort("当前网络错误，请检查网络")
                }
            }
        })
    }

    override fun initData() {
    }
}
