package com.solvaren.pmnvj

import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.NumberUtils

/**
 * Battery and cleaning figures kept across runs (in MmkvUtils). Callers use Java-style setters
 * (setTem, setDeepSize, setSaveTime) and property reads.
 */
class PhoneStats private constructor() {

    /** The battery temperature in °C from the last battery reading (0 before any). */
    val tem: Double
        get() = MmkvUtils.getString(KEY_TEM).toDoubleOrNull() ?: 0.0

    fun setTem(tem: Double) {
        MmkvUtils.set(KEY_TEM, tem.toString())
    }

    /** The temperature before cooling: cooling brings the phone down from here to tem. */
    val tem0: Double
        get() = NumberUtils.round(tem + COOLED_DEGREES, 1)

    /** GB of junk deep clean still finds; each deep clean lowers it. */
    val deepSize: Double
        get() = MmkvUtils.getString(KEY_DEEP_SIZE).toDoubleOrNull() ?: START_DEEP_SIZE

    fun setDeepSize(deepSize: Double) {
        MmkvUtils.set(KEY_DEEP_SIZE, deepSize.toString())
    }

    /** Usable time in hours that the charging estimate saved (0 until one is saved). */
    fun getSaveTime(): Float = MmkvUtils.getString(KEY_SAVE_TIME).toFloatOrNull() ?: 0f

    fun setSaveTime(saveTime: Float) {
        MmkvUtils.set(KEY_SAVE_TIME, saveTime.toString())
    }

    /** The notifications switch; on until turned off. */
    var push: Boolean
        get() = !MmkvUtils.getBoolean(KEY_PUSH_OFF)
        set(value) {
            MmkvUtils.set(KEY_PUSH_OFF, !value)
        }

    companion object {
        private const val KEY_TEM = "battery_tem"
        private const val KEY_DEEP_SIZE = "deep_size"
        private const val KEY_SAVE_TIME = "save_time"
        private const val KEY_PUSH_OFF = "push_off"
        private const val COOLED_DEGREES = 3.0
        private const val START_DEEP_SIZE = 3.6

        private val instance = PhoneStats()

        @JvmStatic
        fun getInstance(): PhoneStats = instance
    }
}
