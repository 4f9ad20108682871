/*
 * Draws a background bitmap and tints its left part with progressColor in proportion to progress,
 * then draws a label bitmap and an "N%" text over it. All drawing goes into an offscreen layer, so
 * the SRC_IN fill composites only with the background bitmap. Setting progress or either bitmap
 * redraws; the colour setters only change the paints used by the next draw.
 */
package com.soldeto.elapsk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.lq.battery.qssdws.R

/**
 * 自定义进度条.
 */
class ProgressLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private val textPaint = Paint()
    /**
     * SRC_IN keeps the fill colour only where the destination, the background bitmap, has alpha,
     * so the progress takes the bitmap's shape.
     */
    private val xfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private val textHeight: Float

    /**
     * 进度值
     */
    var progress: Int = 50
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 总布局背景
     */
    var bgBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.fbvp_mwcmo)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 进度百分比背景
     */
    var labelBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.zbdvzp_bfolk_otdhmsp)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 文本颜色
     */
    var textColor: Int = Color.parseColor("#ffffff")
        set(value) {
            textPaint.color = value
            field = value
        }

    /**
     * 进度条颜色
     */
    var progressColor: Int = Color.parseColor("#FF38DE64")
        set(value) {
            paint.color = value
            field = value
        }

    init {
        paint.color = Color.parseColor("#FF38DE64")
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        textPaint.color = Color.parseColor("#ffffff")
        textPaint.isAntiAlias = true
        textPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            25f,
            context.resources.displayMetrics
        )
        val fontMetrics = textPaint.fontMetrics
        // Distance from the vertical centre to the baseline: ascent -20 and descent 5 give 25/2 -
        // 5 = 7.5, so a baseline at height/2 + 7.5 centres the glyphs.
        textHeight = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSize: Int
        val heightSize: Int

        // Unless the parent fixes the size, the view is exactly as wide as the background bitmap;
        // height follows the same rule below.
        widthSize = if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            MeasureSpec.makeMeasureSpec(bgBitmap.width, MeasureSpec.EXACTLY)
        } else {
            widthMeasureSpec
        }

        heightSize = if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            MeasureSpec.makeMeasureSpec(bgBitmap.height, MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }

        super.onMeasure(widthSize, heightSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // API 28 and above use the overload without flags; restoreToCount at the end composites
        // the layer onto the canvas.
        val layerId: Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        } else {
            canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null)
        }

        canvas.drawBitmap(bgBitmap, 0f, 0f, paint)
        this.paint.xfermode = xfermode
        // Progress is not clamped; 50 on a 300px view fills 0 to 150px.
        val clip = progress.toFloat() / 100
        canvas.drawRect(0f, 0f, clip * width.toFloat(), height.toFloat(), paint)
        // Reset before the label bitmap is drawn with the same paint, or it would be composited
        // with SRC_IN too.
        this.paint.xfermode = null
        val centerText: String = "$progress%"
        val textWidth = textPaint.measureText(centerText)
        val labelWidth = labelBitmap.width
        val labelHeight = labelBitmap.height
        // left centres the text: width 300 and text width 60 give 120; the label is drawn half the
        // text width further left, at 90, and the text starts half the label width to the right of
        // 120.
        val left = ((width - textWidth) / 2)
        // 底部百分比背景, drawn first so the percentage text lies on top of it
        canvas.drawBitmap(labelBitmap, left - textWidth / 2, height / 2f - labelHeight / 2, paint)
        canvas.drawText(
            centerText,
            left + labelWidth / 2,
            height / 2f + textHeight,
            textPaint
        )
        canvas.restoreToCount(layerId)
    }
}
