package com.utjajs.qpaosk

/** An EventBus message carrying a short text. */
class MessageEvent private constructor(val message: String) {
    companion object {
        @JvmStatic
        fun getInstance(message: String) = MessageEvent(message)
    }
}
