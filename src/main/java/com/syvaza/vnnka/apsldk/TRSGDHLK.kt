package com.syvaza.vnnka.apsldk

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.RelativeLayout
import android.widget.TextView
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.solvaren.pmnvj.PhoneStats
import com.syvaza.vnnka.nhfua.BaseActivity
import java.util.Date
import kotlin.math.abs

class TRSGDHLK : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.waurxf_rhhtu_qfeebzo
    }

    override fun initView(savedInstanceState: Bundle?) {
        MmkvUtils["isFirst"] = true
        var lastDetectionTime = MmkvUtils.getLong("start_detection_time")
        var curTime = Date().time
        if (curTime - lastDetectionTime < 15 * 60 * 1000) {
            // 15 分钟内已检测过
            startActivity(Intent(this, TRSGDHLL::class.java).putExtra("type",0))
            finish()
        } else {
            var title: RelativeLayout = this.findViewById(R.id.wrpw_pklz)
            StatusBarUtils.setPddingSmart(this, title)
            PhoneStats.getInstance().getSaveTime()
            if (PhoneStats.getInstance().getSaveTime() > 0F) {
                var num = PhoneStats.getInstance().getSaveTime().toInt()
                var fenzhong = ((PhoneStats.getInstance().getSaveTime() - num) * 60).toInt()

                val number = "${abs(num)}h${abs(fenzhong)}m"
                val spannableContent = SpannableString(number)
                val sizeSpan = AbsoluteSizeSpan(16, true) // 16，单位为 dp

                // 设置特定part的字体大小
                val hStartIndex = number.indexOf("h")
                val hEndIndex = hStartIndex + 1
                spannableContent.setSpan(sizeSpan, hStartIndex, hEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val mStartIndex = number.indexOf("m")
                val mEndIndex = mStartIndex + 1
                spannableContent.setSpan(AbsoluteSizeSpan(16, true), mStartIndex, mEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.ryquvtm_ktaafpu).text = spannableContent
            }
            MmkvUtils["start_detection_time"] = Date().time
            cdTimer.start()
        }
    }

    private val cdTimer: CountDownTimer = object : CountDownTimer(3 * 1000, 1 * 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            if (this@TRSGDHLK.isFinishing) {
                return
            }
            startActivity(Intent(this@TRSGDHLK, TRSGDHLL::class.java).putExtra("type",1))
            finish()
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        cdTimer.cancel()
    }

    // 屏蔽返回键
    override fun onBackPressed() {
    }
}
