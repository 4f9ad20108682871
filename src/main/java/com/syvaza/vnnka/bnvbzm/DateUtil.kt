/*
 * Reads the device clock through Calendar in the default time zone and locale.
 */
package com.syvaza.vnnka.bnvbzm

import java.util.Calendar

object DateUtil {

    /** Today as [year, month (1–12), day]. */
    fun getCurrentDate(): IntArray {
        val calendar = Calendar.getInstance()
        // March is MONTH 2, returned as 3.
        return intArrayOf(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }
}
