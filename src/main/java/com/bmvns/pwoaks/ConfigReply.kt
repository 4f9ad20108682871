package com.bmvns.pwoaks

/** The config server's reply: code 200 with data; data.status 1 when the key holds a value. */
class ConfigReply {
    var code: Int = 0
    var data: Data? = null

    class Data {
        var configValue: String? = null
        var status: Int = 0
    }
}
