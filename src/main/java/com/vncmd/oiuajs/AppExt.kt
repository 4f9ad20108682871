/*
 * Small app-wide helpers: a click shorthand, theme and login lookups, phone masking, and the
 * resident battery notification. showNotify reads the held ACTION_BATTERY_CHANGED broadcast and
 * turns it into a title and a text. It then hands them to appNotification, which makes sure the
 * channel exists and attaches a tap that starts the launch activity. Both functions use NOTIFY_ID:
 * showNotify posts and cancels under it, and appNotification gets it as the PendingIntent request
 * code, so repeated calls replace one notification instead of adding more.
 */
package com.vncmd.oiuajs

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.kijdj.wlaosk.MmkvUtils
import com.lq.battery.qssdws.R
import com.solvaren.pmnvj.PhoneStats

private const val NOTIFY_CHANNEL_ID = "battery_resident"
/**
 * The same id is used to cancel, to post and as the tap's request code, so every refresh replaces
 * the one notification.
 */
private const val NOTIFY_ID = 1001

fun View.click(action: () -> Unit) {
    setOnClickListener { action() }
}

fun getAppTheme(): Int = R.style.AppTheme

/**
 * Reads the stored "is_login" flag.
 */
fun isLogin(): Boolean = MmkvUtils.getBoolean("is_login")

/** Masks the middle of a phone number: 13812345678 becomes 138****5678. */
fun setPhone(phone: String): String =
    if (phone.length > 7) phone.replaceRange(3, phone.length - 4, "****") else phone

/**
 * Posts (or refreshes) the resident notification with the battery state; tapping it opens the
 * app. With the notifications switch (PhoneStats.push) off it is removed instead.
 */
fun showNotify(context: Context) {
    val manager = NotificationManagerCompat.from(context)
    // The switch is checked before anything is built, so a notification posted earlier is removed
    // once the switch is turned off.
    if (!PhoneStats.getInstance().push) {
        manager.cancel(NOTIFY_ID)
        return
    }
    // A null receiver returns the current sticky broadcast without registering anything, so there
    // is nothing to unregister; it is null when no battery broadcast is held.
    val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    val title: String
    val text: String
    if (battery == null) {
        title = "电池状态"
        text = "正在读取电量"
    } else {
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // Turns level into a percentage of scale, e.g. level 45 with scale 50 gives 90; with scale
        // 0 or less the raw level is shown.
        val percent = if (scale > 0) level * 100 / scale else level
        val status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        title = "当前电量 $percent%"
        // Any other status, including unknown and not charging, gets the not-charging text.
        text = when (status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "正在充电"
            BatteryManager.BATTERY_STATUS_FULL -> "已充满"
            else -> "未充电"
        }
    }

    // The notification is ongoing and alerts only once, so refreshing it while it is shown makes
    // no new sound or peek.
    val notification = appNotification(context, NOTIFY_CHANNEL_ID, "电池状态", NotificationManager.IMPORTANCE_LOW, NOTIFY_ID)
        .setContentTitle(title)
        .setContentText(text)
        .setOngoing(true)
        .setOnlyAlertOnce(true)
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .build()
    manager.notify(NOTIFY_ID, notification)
}

/**
 * A notification on its channel (created on first use) whose tap brings the app back to the
 * front, as the launcher does; the caller adds its texts.
 */
internal fun appNotification(
    context: Context, channelId: String, channelName: String, importance: Int, id: Int
): NotificationCompat.Builder {
    // Channels exist only from Android 8; creating one with an existing id again does not change
    // its importance.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(NotificationChannel(channelId, channelName, importance))
    }
    // Throws if the package has no launcher activity.
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
    // The request code is the caller's id, so each id has its own PendingIntent, and
    // FLAG_UPDATE_CURRENT replaces its extras.
    val pending = PendingIntent.getActivity(
        context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    return NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.mipmap.icon_logo)
        .setContentIntent(pending)
}
