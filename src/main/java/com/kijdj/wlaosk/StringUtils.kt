package com.kijdj.wlaosk

object StringUtils {

    /**
     * Blank counts as empty: null, "" and "  " all return true.
     */
    fun isEmpty(text: String?): Boolean = text == null || text.trim().isEmpty()
}
