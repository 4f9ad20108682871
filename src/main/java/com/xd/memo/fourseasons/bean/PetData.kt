package com.xd.memo.fourseasons.bean

/** A row of the pet list. */
class PetData {
    var name: String = ""
    var pic: String = ""
}
