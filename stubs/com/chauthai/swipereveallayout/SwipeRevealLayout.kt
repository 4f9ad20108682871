// Stand-in for the swipe-to-reveal row layout and its binder helper (SwipeRevealLayout, which
// Maven Central doesn't serve): a small working replacement with the calls the countdown list makes.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * The first child is the menu at the end edge, the second the row over it; dragging the row
 * towards the start reveals the menu, and it snaps open or closed at half the menu's width.
 */
class SwipeRevealLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    internal var onStateChange: ((Boolean) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startX = 0f
    private var dragging = false
    private val menu: View get() = getChildAt(0)
    private val row: View get() = getChildAt(1)

    fun open(animate: Boolean) = moveTo(-menu.width.toFloat(), animate, true)

    fun close(animate: Boolean) = moveTo(0f, animate, false)

    private fun moveTo(x: Float, animate: Boolean, opened: Boolean) {
        if (animate) row.animate().translationX(x).start() else row.translationX = x
        onStateChange?.invoke(opened)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                startX = row.translationX
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(event.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                startX = row.translationX
            }
            MotionEvent.ACTION_MOVE ->
                row.translationX = (startX + event.x - downX).coerceIn(-menu.width.toFloat(), 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                if (row.translationX < -menu.width / 2f) open(true) else close(true)
        }
        return true
    }
}

/**
 * Keeps each row's open state by an id while the list recycles its layouts.
 */
class ViewBinderHelper {
    private val layouts = HashMap<String, SwipeRevealLayout>()
    private val openIds = HashSet<String>()

    fun bind(layout: SwipeRevealLayout, id: String) {
        layouts.entries.removeAll { it.value === layout }
        layouts[id] = layout
        layout.onStateChange = null
        if (id in openIds) layout.open(false) else layout.close(false)
        layout.onStateChange = { opened -> if (opened) openIds.add(id) else openIds.remove(id) }
    }

    fun closeLayout(id: String) {
        openIds.remove(id)
        layouts[id]?.close(true)
    }
}
