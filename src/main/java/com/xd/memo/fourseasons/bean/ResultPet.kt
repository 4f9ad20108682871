/*
 * Holds one pet's details; every field starts as an empty text except relative, which may stay
 * null.
 */
package com.xd.memo.fourseasons.bean

/** The details of one pet; the ratings are number texts. */
class ResultPet {
    var nation: String = ""
    var life: String = ""
    var price: String = ""
    var pic: String = ""
    var sticky: String = ""
    var beauty: String = ""
    var shout: String = ""
    var odour: String = ""
    var friendly: String = ""
    var saliva: String = ""
    var lint: String = ""
    var active: String = ""
    var message: String = ""
    var feed: String = ""
    var relative: String? = null
    var pick: String = ""
}
