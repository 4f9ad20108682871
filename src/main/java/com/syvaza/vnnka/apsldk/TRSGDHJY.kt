/*
 * Draws a progress bar from one float, progress, which every setProgress call writes and onDraw
 * reads. The int overload widens its value into the float path, which clamps it and cancels any
 * running animation. It then either assigns the value and redraws, or starts a 600 ms animator
 * that writes progress and redraws on each update. Detaching from the window cancels that
 * animator.
 */
package com.syvaza.vnnka.apsldk

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A rounded horizontal bar filled to a progress of 0–100; values outside are clamped. With
 * animate the fill moves from its current length to the new one.
 */
class TRSGDHJY @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private var progress = 0f
    private var animator: ValueAnimator? = null
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFEDF8F5") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF38DE64") }
    private val rect = RectF()

    fun setProgress(value: Int, animate: Boolean) {
        setProgress(value.toFloat(), animate)
    }

    fun setProgress(value: Float, animate: Boolean) {
        val target = value.coerceIn(0f, 100f)
        // Cancelling first stops an earlier animator's update listener from overwriting the new
        // value.
        animator?.cancel()
        if (!animate) {
            progress = target
            invalidate()
            return
        }
        // Starting from the current progress lets an interrupted animation continue from where it
        // stopped.
        animator = ValueAnimator.ofFloat(progress, target).apply {
            duration = 600
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (progress > 0f) {
            // Fill width scales with progress, so at width 200 and progress 25 the fill ends at
            // 50.
            rect.right = width * progress / 100f
            canvas.drawRoundRect(rect, radius, radius, fillPaint)
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
