package com.kijdj.wlaosk

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Charging history: for each day with a record, the last percent recorded (JSON in MmkvUtils).
 */
object ChargeHistory {

    private const val KEY = "charge_history"

    /** This month's days (1–31, ascending) that hold a record. */
    val historys: List<Int>
        get() {
            val month = SimpleDateFormat("yyyy-MM-", Locale.US).format(Date())
            return load().keys
                .filter { it.startsWith(month) }
                .map { it.substring(month.length).toInt() }
                .sorted()
        }

    fun updateHistory(time: Long, percent: Int) {
        val records = load()
        records[SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(time))] = percent
        MmkvUtils.set(KEY, Gson().toJson(records))
    }

    private fun load(): MutableMap<String, Int> {
        val json = MmkvUtils.getString(KEY)
        if (json.isEmpty()) {
            return mutableMapOf()
        }
        return Gson().fromJson(json, object : TypeToken<MutableMap<String, Int>>() {}.type)
    }
}
