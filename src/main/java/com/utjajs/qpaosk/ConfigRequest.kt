package com.utjajs.qpaosk

/** The config lookup sent to the config server. */
class ConfigRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
