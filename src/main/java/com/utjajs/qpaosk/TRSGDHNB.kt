package com.utjajs.qpaosk

/** An EventBus message carrying a short text. */
class TRSGDHNB private constructor(val message: String) {
    companion object {
        @JvmStatic
        fun getInstance(message: String) = TRSGDHNB(message)
    }
}
