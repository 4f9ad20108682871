/*
 * Holds UiSteps, the shared helpers for opening activities, clicking, reading text, polling and
 * sending sticky battery broadcasts. Alongside it is HomeTest, which checks the home screen's
 * readings and buttons, the battery view model's conversions, version comparison and how update
 * replies are shown. Tests that need the config server call servers() first and then poll with
 * waitUntil, because the replies are not ready when a click returns. Battery values reach the code
 * through the sticky ACTION_BATTERY_CHANGED intent that battery() sends before the screen opens or
 * before each reading.
 */
package com.lq.battery.qssdws

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import com.bmvns.pwoaks.ConfigReply
import com.dordarel.wshzjs.UpdateDialog
import com.kijdj.wlaosk.VersionUtils
import com.syvaza.vnnka.TRSGDHJS
import com.syvaza.vnnka.apsldk.TRSGDHLJ
import com.syvaza.vnnka.apsldk.BatteryViewModel
import com.syvaza.vnnka.bnvbzm.TRSGDHKL
import com.syvaza.vnnka.drtays.TRSGDHOY
import com.syvaza.vnnka.jhyfjh.TRSGDHKI
import com.syvaza.vnnka.jhyfjh.HomeFragment
import com.syvaza.vnnka.uiodk.TRSGDHKK
import com.syvaza.vnnka.vmckd.TRSGDHKQ
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Steps shared by this worktree's test classes. */
internal object UiSteps {
    val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start, resume and visible; the default intent
     * names only the class.
     */
    fun <T : Activity> open(c: Class<T>, i: Intent = Intent(app, c)): T = Robolectric.buildActivity(c, i).setup().get()

    fun click(a: Activity, id: Int) {
        // Idling a second before the click runs work posted up to that far ahead; idling after
        // runs what the click posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        a.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    fun waitUntil(ok: () -> Boolean) {
        // Polls at most 51 times, sleeping 100 ms between checks (about 5 s) and idling the looper
        // before each; on timeout it returns quietly and the caller's assertion reports the
        // failure.
        for (i in 0..50) {
            ShadowLooper.idleMainLooper()
            if (ok()) return
            Thread.sleep(100)
        }
    }

    /**
     * Sticky, so receivers registered later still get the last values; the defaults are 4100 mV
     * and 315 tenths of a degree, shown on the home screen as 4.1V and 31°C, and scale 100 makes
     * level the percent.
     */
    fun battery(level: Int, status: Int = BatteryManager.BATTERY_STATUS_DISCHARGING, scale: Int = 100, mv: Int = 4100, tem: Int = 315, plugged: Int = 0) =
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_VOLTAGE, mv)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tem).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
        )
}

class HomeTest : AppTest() {
    private val app get() = UiSteps.app

    @Test // readings, the config server's newer version, the buttons' screens
    fun home() {
        servers()
        UiSteps.battery(60)
        val main = UiSteps.open(TRSGDHJS::class.java)
        // The update dialog appears only after the config server answers, so this waits for it
        // before reading the screen.
        UiSteps.waitUntil { ShadowDialog.getLatestDialog() is UpdateDialog }
        val ids = listOf(R.id.ldhbng_vdayqf, R.id.cuajpq_mucgo, R.id.pwvwp_ljnh, R.id.njevram_yqzh, R.id.amub, R.id.fflzeix)
        // Level 60 with the defaults is shown as 60, 优秀, Li-ion, 4.1V and 31°C, with 10小时0分钟 as
        // the time shown for 60%.
        assertEquals(listOf("60", "优秀", "Li-ion", "4.1V", "31°C", "10小时0分钟"), ids.map { UiSteps.text(main, it) })
        val update = ShadowDialog.getLatestDialog()
        assertEquals("最新版本：V2.0.0", update.findViewById<TextView>(R.id.update_version).text.toString())
        update.dismiss()
        val screens = listOf(
            R.id.ggkf to TRSGDHKQ::class, R.id.huci to TRSGDHKI::class, R.id.njlou_qcze to TRSGDHLJ::class,
            R.id.bxvbrn to TRSGDHKK::class, R.id.kiat to TRSGDHKL::class, R.id.cuoytl to TRSGDHOY::class
        )
        // Each button must start exactly its paired activity, and nextStartedActivity removes one
        // intent per click.
        for ((id, screen) in screens) {
            UiSteps.click(main, id)
            assertEquals(screen.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test // battery broadcast: volts, whole degrees, percent of scale, charging from status; plugging in
    fun batteryReadings() {
        val vm = BatteryViewModel(app)
        val cases = listOf(
            BatteryManager.BATTERY_STATUS_CHARGING to true, BatteryManager.BATTERY_STATUS_FULL to true,
            BatteryManager.BATTERY_STATUS_DISCHARGING to false, BatteryManager.BATTERY_STATUS_NOT_CHARGING to false
        )
        for ((status, charging) in cases) {
            // Level 150 of scale 200 gives 75 and "75%"; 4215 mV shows as "4.2V"; 368 tenths is
            // 36.8 degrees, shown as "36" with the fraction dropped.
            UiSteps.battery(150, status, 200, 4215, 368)
            ShadowLooper.idleMainLooper()
            val b = vm.batteryChangeEventMutableLiveData.value!!
            assertEquals(listOf<Any?>("4.2V", "36", 75, "75%"), listOf(b.batteryVoltage, b.batteryTem, b.percent, b.batteryPercent))
            // FULL counts as connected like CHARGING; DISCHARGING and NOT_CHARGING do not.
            assertEquals(charging, vm.batteryConnectEventMutableLiveData.value!!.isConnected)
        }
        // Plugging in: its broadcast has no extras, so plug, health and temperature are the battery's.
        UiSteps.battery(150, BatteryManager.BATTERY_STATUS_CHARGING, 200, 4215, 368, BatteryManager.BATTERY_PLUGGED_USB)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        ShadowLooper.idleMainLooper()
        val c = vm.batteryConnectEventMutableLiveData.value!!
        assertEquals(listOf<Any?>(BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_GOOD, "36"),
            listOf(c.conncectType, c.batteryHealth, c.batteryTem))
    }

    @Test // isUpdata: newer, same and older remote versions
    fun isUpdata() {
        // isUpdata answers true only when the second version is newer: parts compare as numbers,
        // so 10 beats 9, and "1.0" against "1.0.1" is an update. "1.0.0" against "1.0", and " 2.0
        // " with spaces against "2.0", are not.
        val pairs = listOf(
            "1.2.9" to "1.2.10", "1.0" to "1.0.1", "1.9.9" to "2.0",
            "1.0.0" to "1.0", " 2.0 " to "2.0", "1.2.10" to "1.2.9", "2.0" to "1.9.9"
        )
        assertEquals(listOf(true, true, true, false, false, false, false), pairs.map { VersionUtils.isUpdata(it.first, it.second) })
    }

    @Test // update answers: same version → toast in settings, nothing on home; status 0 → nothing
    fun updateAnswers() {
        servers()
        // Setting the installed versionName to 2.0.0 makes it equal to the version the config
        // server offers, so the settings check answers with the up-to-date toast.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.0.0"
        val settings = UiSteps.open(TRSGDHKQ::class.java)
        UiSteps.click(settings, R.id.yplj)
        UiSteps.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        val main = UiSteps.open(TRSGDHJS::class.java)
        val home = main.supportFragmentManager.findFragmentByTag("tab_home") as HomeFragment
        Thread.sleep(1000)
        for (status in listOf(0, 1)) {
            // Setting the view model's LiveData by hand skips the network; with the newer
            // versionId 9.0, status 0 shows no UpdateDialog and status 1 shows one.
            home.mViewModel!!.data.value = ConfigReply.Data().also {
                it.status = status
                it.configValue = "{\"versionId\":\"9.0\",\"versionBody\":\"b\",\"downloadUrl\":\"u\",\"mustUpdate\":false}"
            }
            ShadowLooper.idleMainLooper()
            assertEquals(status == 1, (ShadowDialog.getLatestDialog() as? UpdateDialog)?.isShowing == true)
        }
    }
}
