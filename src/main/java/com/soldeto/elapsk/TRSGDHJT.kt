/*
 * A custom View draws a horizontal progress bar over a bitmap background: a gradient-filled shape
 * covers the left share of the bar in proportion to progress, and a translucent white shape fills
 * the rest. setProgress stores a clamped value and invalidates; onMeasure records the measured
 * size; onDraw rebuilds both paths from that size on every frame.
 */
package com.soldeto.elapsk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.lq.battery.qssdws.R

class TRSGDHJT@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs,defStyleAttr){

    private val paint = Paint()
    private val anPaint = Paint()
    private var oval3: RectF? = null
    private var progress = 50

    private var radiu = 0F
    private var pinding = 0F
    private var width = 0F
    private var height = 0F
    private var spaceL = 0F
    private var sumHeight = 0F
    private var sumWidth = 0F
    private var bgBitmap: Bitmap?=null

    init {
        radiu = dp2px(context,12F)
        pinding = dp2px(context,4F)
        paint.color = Color.parseColor("#FFFFFF")
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        anPaint.color = Color.parseColor("#44FFFFFF")
        anPaint.style = Paint.Style.FILL
        anPaint.isAntiAlias = true
        bgBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.cmci_dxfsdbi)
    }

    /**
     * Values below 10 become 10 and 91 to 99 become 90, so 95 draws as 90; every other value,
     * including 100 and above, is kept as given.
     */
    fun setProgress(int:Int){
        progress = when{
            int < 10 -> 10
            int in 91..99 -> 90
            else -> int
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        sumHeight  = measuredHeight.toFloat()
        sumWidth = measuredWidth.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(bgBitmap!!,0F,0F,paint)
        // The bar is inset by pinding on the left, top and bottom, but by radiu on the right.
        oval3 = RectF(pinding, pinding, sumWidth - radiu, sumHeight - pinding)
        paint.shader = LinearGradient(
            pinding,pinding,pinding,sumHeight-pinding,
            Color.parseColor("#FFF3F8"), Color.parseColor("#FFFFFF"),
            Shader.TileMode.MIRROR)
        width = oval3!!.right - oval3!!.left
        height = oval3!!.bottom - oval3!!.top
        // One progress unit is a hundredth of the bar width, so a 300 px bar gives 3 px per unit
        // and progress 40 ends the fill 120 px from the left.
        spaceL = width / 100
        var radius =  radiu
        val path = Path()
        var offsets = radius
        // The corner sizes are clamped to half the bar's width and height so that opposite corners
        // cannot overlap.
        if (radius < 0) radius = 0F
        if (offsets < 0) offsets = 0F
        if (radius > width / 2) radius = width / 2
        if (offsets > height / 2) offsets = height / 2
        val vertical = width - 2 * radius
        val horizontal = height - 2 * offsets
        // The path starts on the top edge and traces rounded top-left and bottom-left corners
        // before running along the bottom.
        path.moveTo(oval3!!.left + offsets, oval3!!.top)
        path.rQuadTo(-radius, 0F, -radius, offsets)
        path.rLineTo(0F, horizontal)
        path.rQuadTo(0F, offsets, radius, offsets)
        // Below 100 the fill ends in a straight vertical edge; at exactly 100 it gets rounded
        // right corners and spans the whole bar.
        if (progress != 100){
            path.rLineTo(progress * spaceL - radius, 0F)
            path.rLineTo(0F, -height)
            path.rLineTo(-(progress * spaceL - radius), 0F)
        }else if (progress == 100){
            path.rLineTo( vertical, 0F)
            path.rQuadTo(radius, 0F, radius, -offsets)
            path.rLineTo(0F, -horizontal)
            path.rQuadTo(0F, -offsets, -radius, -offsets)
            path.rLineTo( -vertical , 0F)
        }
        path.close()
        canvas.drawPath(path,paint)
        val path2 = Path()
        // The remainder shape starts where the fill ends and uses the unclamped radiu for its
        // rounded right corners.
        path2.moveTo((oval3!!.left + progress * spaceL), oval3!!.top)
        path2.rLineTo(0F, height)

        path2.rLineTo((100-progress) * spaceL- radiu , 0F)
        path2.rQuadTo(radiu , 0F, radiu , -radiu)
        path2.rLineTo(0F, -(height - 2 * radiu))
        path2.rQuadTo(0F, -radiu , -radiu , -radiu)
        path2.rLineTo(-((100-progress) * spaceL - radiu ), 0F)

        path2.close()
        canvas.drawPath(path2,anPaint)
    }

    fun dp2px(context: Context, value: Float):Float{
        val v = context.resources.displayMetrics
        // The half pixel is added to the float result, which is returned without rounding.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value,v) + 0.5f
    }
}
