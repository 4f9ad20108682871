/*
 * BatteryScreens gives the battery tests their shared steps, and BatteryToolsTest uses them on the
 * cooling, battery test, speed-up and deep-clean screens. Screens are built from Intents, and
 * start() idles the main looper once, so work posted during set-up runs before any check.
 * battery() sets the reading through UiSteps and idles the same way. Timed steps move the paused
 * main looper's clock with idle(seconds), while waitStart polls in real time for work finishing on
 * RxJava threads. Skip windows are reached by writing stored times to SpUtils.
 */
package com.lq.battery.qssdws

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kijdj.wlaosk.SpUtils
import com.solvaren.pmnvj.PhoneStats
import com.syvaza.vnnka.apsldk.TRSGDHLJ
import com.syvaza.vnnka.jhyfjh.TRSGDHKH
import com.syvaza.vnnka.jhyfjh.TRSGDHKI
import com.syvaza.vnnka.jhyfjh.TRSGDHKJ
import com.syvaza.vnnka.jhyfjh.TRSGDHKR
import com.syvaza.vnnka.jhyfjh.TRSGDHKX
import com.syvaza.vnnka.jhyfjh.TRSGDHKY
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Screens started by Intent, as Android starts them, with the device's battery reading. */
abstract class BatteryScreens : AppTest() {
    /**
     * Read on each use, because every test gets a new Application.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun battery(level: Int, status: Int = BatteryManager.BATTERY_STATUS_DISCHARGING) {
        UiSteps.battery(level, status)
        idle()
    }

    /**
     * The class comes from the intent's component, so an intent taken from next() can be started
     * as it is; implicit intents throw here.
     */
    fun start(intent: Intent): Activity = Robolectric.buildActivity(
        Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
    ).setup().get().also { idle() }

    fun start(cls: Class<out Activity>) = start(Intent(app, cls))

    /**
     * nextStartedActivity removes the intent it returns, so the started intents are read once
     * each, in order.
     */
    fun next(a: Activity, cls: Class<*>): Intent =
        shadowOf(a).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

    /**
     * With 0 it runs only tasks already due; with more it moves the main looper's clock forward
     * and runs what falls due.
     */
    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Waits for work on RxJava's own threads, up to 10 s. */
    fun waitStart(a: Activity) = repeat(100) {
        // Sleeps and idles only while no start is pending, for at most 100 rounds of 100 ms.
        if (shadowOf(a).peekNextStartedActivity() == null) Thread.sleep(100).also { idle() }
    }

    fun texts(a: Activity, vararg ids: Int) = ids.map { a.findViewById<TextView>(it).text.toString() }

    fun text(a: Activity, id: Int) = texts(a, id)[0]

    /**
     * Installs packages app.p1 to app.pn, each with a label, for the screens that list installed
     * apps.
     */
    fun installApps(n: Int) = (1..n).forEach {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "app.p$it"
            applicationInfo = ApplicationInfo().apply { packageName = "app.p$it"; nonLocalizedLabel = "App $it" }
        })
    }
}

class BatteryToolsTest : BatteryScreens() {
    @Test
    fun cooling() {
        installApps(4)
        PhoneStats.getInstance().setTem(36.0)
        val lj = start(TRSGDHLJ::class.java)
        // Four installed apps give four rows in the first list and eight in the second.
        assertEquals("4个应用正在导致发热", text(lj, R.id.sjiww))
        assertEquals(listOf(4, 8), listOf(R.id.cjma, R.id.mhtxrtd_uwke).map { lj.findViewById<RecyclerView>(it).adapter!!.itemCount })
        idle(4)
        assertEquals("2", text(lj, R.id.oopv))
        lj.findViewById<View>(R.id.nhpo).apply { assertTrue(isShown) }.performClick()
        val ky = start(next(lj, TRSGDHKY::class.java))
        assertEquals("36.0", text(ky, R.id.vyuclfz))
        val kh = start(next(ky, TRSGDHKH::class.java))
        idle(11)
        assertEquals("手机降温完成", text(kh, R.id.riluqu))
        // The remaining seconds must fall between 45 and 55.
        assertTrue(text(kh, R.id.ybgim_yxejks).removeSuffix("s后达到最佳效果").toInt() in 45..55)
    }

    @Test
    fun batteryTest() {
        val ki = start(TRSGDHKI::class.java)
        waitStart(ki)
        next(ki, TRSGDHKJ::class.java)
        // Left during the countdown and back again: it counts down anew.
        val back = Robolectric.buildActivity(TRSGDHKI::class.java).setup().pause().resume().get()
        waitStart(back)
        next(back, TRSGDHKJ::class.java)
    }

    @Test
    fun speedUp() {
        val kr = start(TRSGDHKR::class.java)
        // After one second nothing has started; after two, TRSGDHKH is started with from_statu 2.
        idle(1)
        assertNull(shadowOf(kr).peekNextStartedActivity())
        idle(1)
        val kh = next(kr, TRSGDHKH::class.java)
        assertEquals(2, kh.getIntExtra("from_statu", 0))
        assertEquals("清理垃圾完成", text(start(kh), R.id.riluqu))
    }

    @Test
    fun deepClean() {
        val kx = start(TRSGDHKX::class.java)
        val size = PhoneStats.getInstance().deepSize
        // The deep size is picked between 3.15 and 3.55, while the screen shows 0GB.
        assertTrue("$size", size in 3.15..3.55)
        assertEquals("0GB", text(kx, R.id.tedgafs))
        val kh = next(kx, TRSGDHKH::class.java)
        assertEquals(1, kh.getIntExtra("from_statu", 0))
        assertEquals("手机优化完成", text(start(kh), R.id.riluqu))
    }

    @Test
    fun fiveMinuteSkips() {
        val now = System.currentTimeMillis()
        val sp = SpUtils.getInstance()
        // 290,000 ms (4 min 50 s) is inside the 5-minute window, so the screen goes straight on;
        // 310,000 ms (5 min 10 s) keeps it open.
        sp.put("speed_time", now - 290_000L)
        assertEquals(2, next(start(TRSGDHKR::class.java), TRSGDHKH::class.java).getIntExtra("from_statu", 0))
        sp.put("speed_time", now - 310_000L)
        assertFalse(start(TRSGDHKR::class.java).isFinishing)
        sp.put("deepscan_time", now - 290_000L)
        assertEquals(1, next(start(TRSGDHKX::class.java), TRSGDHKH::class.java).getIntExtra("from_statu", 0))
        // Inside the window the deep size is exactly 3.6; after it, a new scan gives less.
        assertEquals(3.6, PhoneStats.getInstance().deepSize, 0.0)
        sp.put("deepscan_time", now - 310_000L)
        start(TRSGDHKX::class.java)
        assertTrue(PhoneStats.getInstance().deepSize < 3.6)
    }
}
