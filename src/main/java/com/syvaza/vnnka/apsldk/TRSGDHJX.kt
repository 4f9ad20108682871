/*
 * On every draw, parses the number in front of any trailing percent sign in its text. It paints a
 * full pale track, then a green arc for that share, and finally calls super.onDraw to draw the
 * centred text on top.
 */
package com.syvaza.vnnka.apsldk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A percentage label: its text ("30%") is drawn in the middle of a ring filled to that share.
 */
class TRSGDHJX @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The ring is 6dp thick, converted to pixels; it is used as the stroke width and as the inset.
     */
    private val ring = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ring
        color = Color.parseColor("#FFEDF8F5")
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ring
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FF38DE64")
    }
    private val oval = RectF()

    init {
        gravity = Gravity.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        // "30%" gives 30. Text that does not parse gives 0, and values are clamped to 0..100, so
        // "150%" draws a full ring.
        val percent = text.toString().trim().trimEnd('%').toFloatOrNull()?.coerceIn(0f, 100f) ?: 0f
        val size = minOf(width, height).toFloat()
        // A centred square whose side is min(width, height), inset by half the stroke so the
        // stroke stays inside the view.
        oval.set(
            (width - size) / 2 + ring / 2, (height - size) / 2 + ring / 2,
            (width + size) / 2 - ring / 2, (height + size) / 2 - ring / 2
        )
        canvas.drawOval(oval, trackPaint)
        // The arc starts at the top (-90°) and sweeps clockwise: 30 gives 108°.
        canvas.drawArc(oval, -90f, 360f * percent / 100f, false, arcPaint)
        super.onDraw(canvas)
    }
}
