package com.syvaza.vnnka.yzsnd.tduah

/**
 * One countdown. id 0 marks a new one that the store has not numbered yet; month is one-based.
 * isTop marks the one put on top, which the store lists first.
 */
class CountdownBean(
    var id: Int = 0,
    var title: String? = "",
    var mYear: Int = 0,
    var mMonth: Int = 0,
    var mDay: Int = 0,
    var isTop: Boolean = false
)
