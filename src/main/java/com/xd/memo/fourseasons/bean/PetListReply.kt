package com.xd.memo.fourseasons.bean

/** The pet list reply: status 0 with one page of a category. */
class PetListReply {
    var status: Int = -1
    var result: Result? = null

    class Result {
        var page: Int = 0
        var total: Int = 0
        var list: MutableList<PetData> = mutableListOf()
    }
}
