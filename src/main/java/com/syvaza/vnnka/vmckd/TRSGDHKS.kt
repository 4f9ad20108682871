package com.syvaza.vnnka.vmckd

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bmvns.pwoaks.TRSGDHLY
import com.kijdj.wlaosk.TRSGDHPQ
import com.kijdj.wlaosk.TRSGDHPW
import com.kijdj.wlaosk.TRSGDHQF
import com.kijdj.wlaosk.TRSGDHQN
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.TRSGDHNN

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Feedback: an empty text is refused; otherwise it goes to the app config server, then a thank-you
 * toast and the screen closes. Unsent, the network error toast shows and the text stays.
 */
class TRSGDHKS : TRSGDHNN() {
    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        TRSGDHQF.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.nfgrcj))
        TRSGDHQF.darkMode(this, false)
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
        TRSGDHQN.doubleClick(findViewById<TextView>(R.id.feedback_submit), object : TRSGDHQN.OnEvent {
            override fun onEventClick() {
                val content = findViewById<EditText>(R.id.feedback_content).text.toString()
                if (content.isBlank()) {
                    TRSGDHPQ.showShort("请输入反馈内容")
                    return
                }
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val feedback = mapOf("appSource" to "qssdhw", "channelName" to TRSGDHPW.getChannel(this@TRSGDHKS), "content" to content)
                        if (TRSGDHLY(2).service.addFeedback(feedback).code == 200) {
                            TRSGDHPQ.showShort("感谢您的反馈")
                            finish()
                            return@launch
                        }
                    } catch (e: Exception) {
                        // not sent: the text stays on screen
                    }
                    TRSGDHPQ.showShort("当前网络错误，请检查网络")
                }
            }
        })
    }

    override fun initData() {
    }
}
