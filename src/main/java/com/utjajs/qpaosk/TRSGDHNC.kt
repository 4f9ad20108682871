package com.utjajs.qpaosk

/** The config lookup sent to the config server. */
class TRSGDHNC {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
