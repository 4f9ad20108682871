package com.kijdj.wlaosk

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {

    private val WEEKS = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    fun getCurrentTime(): Long = System.currentTimeMillis()

    /** Today's date as yyyy-MM-dd. Callers use both todayTime and getTodayTime(). */
    val todayTime: String
        @JvmName("todayTimeText") get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    fun getTodayTime(): String = todayTime

    /** The weekday of a date whose month runs 1–12. */
    fun getWeek(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, day)
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
