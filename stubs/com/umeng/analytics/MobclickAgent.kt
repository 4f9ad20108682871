// Stand-in for the analytics SDK (com.umeng.analytics.MobclickAgent): records nothing.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    enum class PageMode { AUTO }

    fun onEvent(context: Context, eventId: String) {}

    fun setPageCollectionMode(mode: PageMode) {}
}
