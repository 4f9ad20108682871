/*
 * One wish as WishStore serialises it; id is the only field WishStore matches on.
 */
package com.syvaza.vnnka.bnvbzm

class WishBean(
    var id: Int = 0,
    var time: String? = "",
    var content: String? = "",
    var complete: Boolean = false,
    var mYear: Int = 0,
    var mMonth: Int = 0,
    var mDay: Int = 0,
    var tags: MutableList<String>? = null
)
