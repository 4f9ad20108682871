package com.syvaza.vnnka.bnvbzm

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import android.widget.FrameLayout
import java.util.Calendar

/**
 * The date picker of the date dialog (DateSelectDialog): a platform DatePicker opened on a given date,
 * reporting each change with the picked date as [calendar].
 */
class DatePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private val picker = DatePicker(context)
    private var listener: ((DatePickerView) -> Unit)? = null

    /** The picked date, at midnight. */
    val calendar: Calendar
        get() = Calendar.getInstance().apply {
            clear()
            set(picker.year, picker.month, picker.dayOfMonth)
        }

    init {
        addView(picker)
    }

    fun init(date: Calendar) {
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)) { _, _, _, _ ->
            listener?.invoke(this)
        }
    }

    fun setOnDateChangedListener(listener: (DatePickerView) -> Unit) {
        this.listener = listener
    }
}
