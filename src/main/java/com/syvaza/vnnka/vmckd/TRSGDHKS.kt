package com.syvaza.vnnka.vmckd

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.kijdj.wlaosk.TRSGDHPQ
import com.kijdj.wlaosk.TRSGDHQF
import com.kijdj.wlaosk.TRSGDHQN
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.TRSGDHNN

/**
 * Feedback: an empty text is refused; otherwise a thank-you toast and the screen closes.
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
                TRSGDHPQ.showShort("感谢您的反馈")
                finish()
            }
        })
    }

    override fun initData() {
    }
}
