package com.syvaza.vnnka.yzsnd.qazmko

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * Shows the time left as days, hours, minutes and seconds and counts it down each second.
 */
class TRSGDHKE @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    private var timer: CountDownTimer? = null

    /**
     * Replaces any running countdown; zero or less shows all zeros and does not tick.
     */
    fun setCDownDuration(millis: Long) {
        timer?.cancel()
        timer = null
        show(millis)
        if (millis <= 0) return
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                show(millisUntilFinished)
            }

            override fun onFinish() {
                show(0)
            }
        }.start()
    }

    private fun show(millis: Long) {
        val s = maxOf(millis, 0L) / 1000
        text = String.format(
            Locale.US, "%d天 %02d时 %02d分 %02d秒",
            s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60
        )
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }
}
