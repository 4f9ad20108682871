package com.utjajs.qpaosk

/** The version info that the config value "version_message_info" holds as JSON text. */
class VersionInfo {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean? = null
}
