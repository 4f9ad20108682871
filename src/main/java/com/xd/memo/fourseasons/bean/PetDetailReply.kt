package com.xd.memo.fourseasons.bean

/** The pet details reply: status 0 with a result, otherwise no result. */
class PetDetailReply {
    var status: Int = -1
    var result: ResultPet? = null
}
