package com.utjajs.qpaosk

import android.graphics.drawable.Drawable

/** An installed app listed by the cooling screen. */
class AppInfo(var appName: String, var packageName: String, var icon: Drawable?, var checked: Boolean)
