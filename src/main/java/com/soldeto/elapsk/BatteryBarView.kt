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
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.lq.battery.qssdws.R

import org.jetbrains.anko.runOnUiThread

class BatteryBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private val anPaint = Paint()
    private var oval3: RectF? = null
    private var progress = 50
    private var values = 0
    private var radiu = 0F
    private var pinding = 0F
    private var width = 0F
    private var isAnim = false
    private var height = 0F
    private var spaceL = 0F
    private var sumHeight = 0F
    private var sumWidth = 0F
    private var canvass: Canvas?=null
    private var bgBitmap: Bitmap?=null

    init {
        radiu = dp2px(context,12F)
        pinding = dp2px(context,4F)
        paint.color = Color.parseColor("#FF38DE64")
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        anPaint.color = Color.parseColor("#EDF8F5")
        anPaint.style = Paint.Style.FILL
        anPaint.isAntiAlias = true
    }

    fun setProgress(int:Int){
        // Drops any pending tick so a queued message cannot move values after this reset.
        handler.removeCallbacksAndMessages(null)
        progress = int
        setValus()
        invalidate()
    }

    /**
     * Uses the same clamp as the other bar view. Values restarts at progress, so the overlay grows
     * again from the fill edge.
     */
    private fun setValus() {
        when {
            progress < 10 -> {
                progress = 10
                values = 10
            }
            progress in 91..99 -> {
                progress = 90
                values = 90
            }
            else -> {
                values = progress
            }
        }
    }

    // Advances the animated fill step by step; lower progress moves faster
    private val handler = object : Handler(){
        // Each tick adds 3 below 50, 2 from 50 to 79, and 1 from 80 up, capped at 100. The tick
        // after reaching 100 jumps back to progress, so the overlay loops. With progress 40, it
        // takes 20 ticks to reach 100 and one more to restart, about 4 s at 200 ms per tick.
        override fun handleMessage(msg: Message) {
            this@BatteryBarView.context.runOnUiThread {
                var plus = when {
                    progress < 50 -> 3
                    progress in 50..79 -> 2
                    else -> 1
                }
                if (values >= 100){
                    values = progress
                }else{
                    values += plus
                    if (values >= 100) values = 100
                }
                invalidate()
            }

        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        sumHeight  = measuredHeight.toFloat()
        sumWidth = measuredWidth.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Progress 50 and up draws green with one background. Below 50 draws red with another.
        if (progress >= 50){
            paint.color = Color.parseColor("#FF38DE64")
            paint.shader = LinearGradient(
                pinding,pinding, pinding, sumHeight - pinding,
                Color.parseColor("#A1FFCA"), Color.parseColor("#47CA9A"),
                Shader.TileMode.MIRROR
            )
            bgBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.skkwng_ddfkv_klssywn)
            anPaint.color = Color.parseColor("#EDF8F5")
        }else{
            paint.color = Color.parseColor("#FF0000")
            paint.shader = LinearGradient(
                pinding,pinding, pinding, sumHeight - pinding,
                Color.parseColor("#FF9585"), Color.parseColor("#FF5042"),
                Shader.TileMode.MIRROR
            )
            bgBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.suxgue_zbotcp_iyst)
            anPaint.color = Color.parseColor("#FFEEEC")
        }
        canvas.drawBitmap(bgBitmap!!,0F,0F,paint)
        oval3 = RectF(pinding, pinding, sumWidth - radiu, sumHeight - pinding)
        width = oval3!!.right - oval3!!.left
        height = oval3!!.bottom - oval3!!.top
        spaceL = width / 100
        var radius =  radiu
        var offsets = radius
        val path = Path()

        if (radius < 0) radius = 0F
        if (offsets < 0) offsets = 0F
        if (radius > width / 2) radius = width / 2
        if (offsets > height / 2) offsets = height / 2
        val vertical = width - 2 * radius
        val horizontal = height - 2 * offsets
        path.moveTo(oval3!!.left + offsets, oval3!!.top)
        path.rQuadTo(-radius, 0F, -radius, offsets)
        path.rLineTo(0F, horizontal)
        path.rQuadTo(0F, offsets, radius, offsets)
        // A square right edge is used while at least radiu of unfilled width remains. When less
        // remains, the right corners use radius minus that remaining width, so the fill meets the
        // rounded end.
        if (progress != 100 && spaceL * (100-progress) >= radiu ){
            path.rLineTo(progress * spaceL - radius, 0F)
            path.rLineTo(0F, -height)
            path.rLineTo(-(progress * spaceL - radius), 0F)
        }else if (progress == 100){
            path.rLineTo( vertical, 0F)
            path.rQuadTo(radius, 0F, radius, -offsets)
            path.rLineTo(0F, -horizontal)
            path.rQuadTo(0F, -offsets, -radius, -offsets)
            path.rLineTo( -vertical , 0F)
        }else{
            path.rLineTo( vertical, 0F)
            path.rQuadTo(radius - (spaceL * (100-progress)), 0F, radius - (spaceL *( 100-progress)), -radius + (spaceL * (100-progress)))
            path.rLineTo(0F, -(height - 2 * (radius - (spaceL *( 100-progress)))))
            path.rQuadTo(0F, -(radius - (spaceL *( 100-progress))), -radius + (spaceL *( 100-progress)), -radius + (spaceL * (100-progress)))
            path.rLineTo( -vertical , 0F)
        }
        path.close()
        canvas.drawPath(path,paint)
        // Saves this frame's canvas so drawAnim, called just after, draws the overlay on the same
        // frame.
        canvass = canvas
        // Each animated frame queues a tick 200 ms later unless one is already queued, and the
        // tick invalidates, which draws and queues again. The loop ends when isAnim is false or
        // progress is 100 or more.
        if (isAnim && progress < 100){
            drawAnim()
            if (!handler.hasMessages(0)) handler.sendMessageDelayed(Message.obtain(),200)
        }else{
            handler.removeCallbacksAndMessages(null)
        }
    }

    private fun drawAnim() {
        val path2 = Path()
        // The overlay covers progress to values. Within radiu of the right end, its corners
        // shrink. For example, with spaceL 3, radiu 24.5 and values 95, the corner radius is 9.5.
        if ((100-values) * spaceL >= radiu){
            path2.moveTo((oval3!!.left + progress * spaceL), oval3!!.top)
            path2.rLineTo(0F, height)
            path2.rLineTo((values - progress) * spaceL , 0F)
            path2.rLineTo(0F, -height)
            path2.rLineTo(-(values - progress) * spaceL, 0F)
        }else{
            path2.moveTo((oval3!!.left + progress * spaceL), oval3!!.top)
            path2.rLineTo(0F, height)
            path2.rLineTo((values - progress) * spaceL - (radiu - (spaceL * (100-values))), 0F)
            path2.rQuadTo(radiu - (spaceL * (100-values)), 0F, radiu - (spaceL * (100-values)), -(radiu - (spaceL * (100-values))))
            path2.rLineTo(0F, -(height - 2 *(radiu - (spaceL * (100-values)))))
            path2.rQuadTo(0F, -(radiu - (spaceL * (100-values))), -(radiu - (spaceL * (100-values))), -(radiu - (spaceL * (100-values))))
            path2.rLineTo(-((values - progress) * spaceL- (radiu - (spaceL * (100-values)))), 0F)
        }

        path2.close()
        canvass!!.drawPath(path2,anPaint)
    }

    fun dp2px(context: Context, value: Float):Float{
        val v = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value,v) + 0.5f
    }

    fun startAnim() {
        isAnim = true
        // Clears queued ticks first so repeated calls do not start parallel tick chains.
        handler.removeCallbacksAndMessages(null)
        invalidate()
    }

    fun cloesAnim() {
        isAnim = false
        handler.removeCallbacksAndMessages(null)
        invalidate()
    }


}
