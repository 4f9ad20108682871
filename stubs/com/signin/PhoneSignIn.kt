// Stand-in for the phone sign-in service (the account server that takes a phone number and
// issues a login token). The service is not rebuilt here: this answers a fresh random token for
// any number given, at once. TRSGDHLM checks the number before asking.
package com.signin

import java.util.UUID

object PhoneSignIn {
    interface Callback {
        fun onSuccess(token: String)
        fun onFailure(message: String)
    }

    fun signIn(phone: String, callback: Callback) {
        if (phone.isBlank()) {
            callback.onFailure("手机号不能为空")
            return
        }
        callback.onSuccess(UUID.randomUUID().toString())
    }
}
