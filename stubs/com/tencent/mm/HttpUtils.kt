// Stand-in for the keep-alive/attach helper com.tencent.mm.HttpUtils (poweron): a no-op.
package com.tencent.mm

import android.content.Context

object HttpUtils {
    fun poweron(context: Context, key: String, cacheDir: String, tag: String) {}
}
