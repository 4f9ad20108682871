/*
 * Runs the app's start end to end and reports what the main screen shows. It starts both stub
 * servers and sets the battery state the way a device holds it. It then builds the manifest's
 * launcher activity, accepts the agreement dialog and builds whatever activity the launcher
 * started next. After letting the main looper run for about two seconds, it prints the visible
 * texts, those of any dialog on top as well, and draws the window into a PNG. The servers stop in
 * finally, so a failed run does not keep their ports bound.
 */
package com.lq.battery.qssdws

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StubServers
import java.io.File
import java.io.FileOutputStream

/**
 * The start (README): Android's part, in Robolectric. The Application and the launcher come from
 * the manifest, the stub servers run, the agreement is given as a person would, and the main
 * screen's texts are printed and its picture saved to target/main-screen.png.
 * Surefire leaves it out of the test run; `-Dtest=AppStart` runs it.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        val config = StubServers.ConfigServer.start()
        val pets = StubServers.PetServer.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            // The device's part: Android keeps the last battery reading as a sticky broadcast.
            shadowOf(context.getSystemService(BatteryManager::class.java))
                .setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1200000)
            // A sticky broadcast stays held after it is sent, so code that calls registerReceiver
            // with a null receiver, as showNotify does, reads these values: temperature 315 is
            // tenths of a degree and voltage 4100 is millivolts.
            context.sendStickyBroadcast(
                Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                    .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                    .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                    .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                    .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
            )
            // Throws if the manifest declares no launcher activity.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val launcher = Robolectric.buildActivity(
                Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch
            ).setup().get()
            // Clicks the accept button of the agreement dialog; if no dialog is shown the click is
            // skipped, and then the launcher has started nothing, so the non-null Intent below
            // fails.
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.hhqhccz)?.performClick()
            val next: Intent = shadowOf(launcher).nextStartedActivity
            val main = Robolectric.buildActivity(
                Class.forName(next.component!!.className).asSubclass(Activity::class.java), next
            ).setup().get()
            // Twenty rounds of running due main-looper work and sleeping 100 ms give replies from
            // the server threads about two seconds to post their results.
            repeat(20) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(100)
            }
            val root = main.window.decorView
            println("Main screen (${main.javaClass.name}):")
            printTexts(root)
            // A dialog that is no longer showing, such as the one accepted above, is not printed.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
                println("Dialog over it:")
                printTexts(it.window!!.decorView)
            }
            // The decor view is already laid out by setup(); at xxhdpi (three pixels per dp) the
            // 360dp width is 1080 pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The path resolves against the working directory, and FileOutputStream does not
            // create the target folder.
            val file = File("target/main-screen.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        } finally {
            config.stop(0)
            pets.stop(0)
        }
    }

    /**
     * Walks the tree depth first in child order and skips every view that is not VISIBLE, together
     * with all its children.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
