package com.kijdj.wlaosk

object TRSGDHQG {

    fun isEmpty(text: String?): Boolean = text == null || text.trim().isEmpty()
}
