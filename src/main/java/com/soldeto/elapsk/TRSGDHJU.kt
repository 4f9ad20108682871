package com.soldeto.elapsk

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * Text that rolls a number from one value to another over the set duration, followed by the
 * postfix. The end listener runs once the roll has finished.
 */
class TRSGDHJU @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    private var rollDuration = 1000L
    private var postfix = ""
    private var onEnd: (() -> Unit)? = null
    private var animator: ValueAnimator? = null

    fun setDuration(duration: Long) {
        rollDuration = duration
    }

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
    }

    fun setOnEndLisenter(listener: () -> Unit) {
        onEnd = listener
    }

    /**
     * Starts the roll. While rolling, the number shows as many decimals as the longer of the two
     * strings has; at the end it shows [to] exactly. A string that is not a number counts as 0.
     */
    fun setNumberString(from: String, to: String) {
        val start = from.toDoubleOrNull() ?: 0.0
        val end = to.toDoubleOrNull() ?: 0.0
        val pattern = "%.${maxOf(decimals(from), decimals(to))}f"
        stopRoll()
        text = String.format(Locale.US, pattern, start) + postfix
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = rollDuration
            addUpdateListener {
                val value = start + (end - start) * it.animatedFraction
                text = String.format(Locale.US, pattern, value) + postfix
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    text = to + postfix
                    onEnd?.invoke()
                }
            })
            start()
        }
    }

    private fun decimals(number: String): Int {
        val dot = number.indexOf('.')
        return if (dot < 0) 0 else number.length - dot - 1
    }

    private fun stopRoll() {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        stopRoll()
        super.onDetachedFromWindow()
    }
}
