package com.kijdj.wlaosk

object VersionUtils {

    /**
     * True when the remote version name is newer than the local one, compared part by part
     * ("1.2.10" is newer than "1.2.9"; missing or non-numeric parts count as 0).
     */
    fun isUpdata(localVersion: String, remoteVersion: String): Boolean {
        val local = localVersion.trim().split(".")
        val remote = remoteVersion.trim().split(".")
        for (i in 0 until maxOf(local.size, remote.size)) {
            val l = local.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val r = remote.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (r != l) {
                return r > l
            }
        }
        return false
    }
}
