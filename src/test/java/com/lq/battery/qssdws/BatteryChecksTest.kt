/*
 * Checks the flows between the battery screens and the numbers they show. Each test starts from a
 * battery reading set through BatteryScreens. Screens are chained by taking the intent a screen
 * started with next() and starting that intent, so the extras the app passes along, such as
 * "type", are what the next screen gets. Time-gated behaviour is reached by writing stored times
 * to MmkvUtils just inside or just outside a limit. The progress bar test draws the views into
 * bitmaps and samples single pixels.
 */
package com.lq.battery.qssdws

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.BatteryManager
import android.provider.Settings
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.ChargeHistory
import com.soldeto.elapsk.TRSGDHJT
import com.soldeto.elapsk.BatteryBarView
import com.solvaren.pmnvj.PhoneStats
import com.syvaza.vnnka.TRSGDHJS
import com.syvaza.vnnka.apsldk.TRSGDHLH
import com.syvaza.vnnka.apsldk.TRSGDHLI
import com.syvaza.vnnka.apsldk.TRSGDHLK
import com.syvaza.vnnka.apsldk.TRSGDHLL
import com.syvaza.vnnka.jhyfjh.TRSGDHKZ
import com.syvaza.vnnka.jhyfjh.TRSGDHLA
import com.syvaza.vnnka.jhyfjh.TRSGDHLB
import com.syvaza.vnnka.jhyfjh.TRSGDHLC
import com.syvaza.vnnka.jhyfjh.TRSGDHLD
import com.syvaza.vnnka.jhyfjh.TRSGDHLE
import com.syvaza.vnnka.jhyfjh.TRSGDHLF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

class BatteryChecksTest : BatteryScreens() {
    private val charging = BatteryManager.BATTERY_STATUS_CHARGING

    /**
     * Compares icons by the resource id their drawable was made from, not by their pixels.
     */
    private fun image(a: android.app.Activity) = shadowOf(a.findViewById<ImageView>(R.id.ivwbq_aammwhr).drawable).createdFromResId

    @Test
    fun powerUseCheck() {
        installApps(3)
        battery(80)
        // With no recent check stored, TRSGDHLK waits three seconds and then starts TRSGDHLL with
        // type 1.
        val lk = start(TRSGDHLK::class.java)
        idle(3)
        val ll = start(next(lk, TRSGDHLL::class.java).apply { assertEquals(1, getIntExtra("type", 0)) })
        // The first text is the day count, which the end of this test sees rise to 2.
        assertEquals(listOf("1", "优秀", "Li-ion", "31℃", "4.1V"),
            texts(ll, R.id.cqjwuo_nipgcol, R.id.cuajpq_mucgo, R.id.pwvwp_ljnh, R.id.amub, R.id.njevram_yqzh))
        ll.findViewById<View>(R.id.yrhmarb).performClick()
        val li = start(next(ll, TRSGDHLI::class.java))
        // The clean-up starts at 20% with four rows in the first list; after two seconds the
        // second list holds 14 rows, and fourteen seconds later it reaches the last step at 100%.
        assertEquals(listOf("正在清理运行程序", "20%"), texts(li, R.id.rvtk, R.id.lzbkhd_kpeu))
        assertEquals(4, li.findViewById<RecyclerView>(R.id.cjma).adapter!!.itemCount)
        idle(2)
        assertEquals(14, li.findViewById<RecyclerView>(R.id.bhdk_dnsqvp).adapter!!.itemCount)
        idle(14)
        assertEquals(listOf("手机CPU硬件降温", "100%"), texts(li, R.id.rvtk, R.id.lzbkhd_kpeu))
        val lh = start(next(li, TRSGDHLH::class.java).apply { assertEquals(1, getIntExtra("type", 0)) })
        assertEquals("80%", text(lh, R.id.wieglvh_wfrl))
        // The cooled amount is either 1 or 2 degrees, so only its form is matched.
        assertTrue(Regex("成功降温[12]°C").matches(text(lh, R.id.vqzex_qxsjv)))
        assertEquals(R.mipmap.owtuxr_xvhde_wovm, image(lh))
        // Opened again on a later day, after the check that stores its own time: day 2.
        MmkvUtils["power_day_time"] = System.currentTimeMillis() - 86_400_000L
        MmkvUtils["start_detection_time"] = 0L
        val again = start(TRSGDHLK::class.java)
        idle(3)
        assertEquals("2", text(start(next(again, TRSGDHLL::class.java)), R.id.cqjwuo_nipgcol))
    }

    @Test
    fun batteryDetails() {
        battery(80)
        // The stored charging count 3 is shown as the "3次" text below.
        MmkvUtils["open_power_charging_count"] = 3
        // A current of -1,500,000 µA is shown as 1500mA, without the sign and divided by 1000.
        shadowOf(app.getSystemService(BatteryManager::class.java)).setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1500000)
        val kz = start(TRSGDHKZ::class.java)
        kz.findViewById<View>(R.id.vwtwm_slbcfy).performClick()
        val la = start(next(kz, TRSGDHLA::class.java))
        assertEquals(listOf("正在放电：80%", "放电中", "优秀", "3次", "4.1V", "31°C", "1500mA"), texts(la,
            R.id.zwrzzp, R.id.rnhfw_lrrloa, R.id.cuajpq_mucgo, R.id.njjty, R.id.njevram_yqzh, R.id.amub, R.id.wieglvh_wfrl))
    }

    @Test
    fun appOptimisation() {
        val flags = listOf("bluetooth", "shock", "synchro", "screen_rotation")
        // The stored switches and light level are all set, and automatic brightness and
        // auto-rotation are turned on, so the optimisation has a state to undo.
        flags.forEach { MmkvUtils[it] = true }
        MmkvUtils["light_level"] = 5
        val r = app.contentResolver
        Settings.System.putInt(r, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
        Settings.System.putInt(r, "accelerometer_rotation", 1)
        battery(80)
        val lb = start(TRSGDHLB::class.java)
        // The optimisation finishes on RxJava threads, so the test polls until the next screen has
        // been started.
        waitStart(lb)
        // Afterwards the screen timeout is 15000 ms, brightness is manual at 63 and rotation is
        // off.
        assertEquals(listOf(15000, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, 63, 0), listOf(Settings.System.SCREEN_OFF_TIMEOUT,
            Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS, "accelerometer_rotation").map { Settings.System.getInt(r, it) })
        assertEquals(listOf(false, false, false, false, 0), flags.map { MmkvUtils.getBoolean(it) } + MmkvUtils.getInt("light_level"))
        val lc = start(next(lb, TRSGDHLC::class.java))
        lc.findViewById<View>(R.id.cdxhm).performClick()
        // nextStartedActivity removes each intent it returns, so the later next(lc, ...) reads the
        // start caused by the second click.
        val ld = start(next(lc, TRSGDHLD::class.java))
        lc.findViewById<View>(R.id.jevur_wumti).performClick()
        next(lc, TRSGDHLE::class.java)
        val c = Calendar.getInstance()
        val days = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        c.set(Calendar.DAY_OF_MONTH, 1)
        // The calendar has one cell per day plus one blank for each weekday before the 1st (Sunday
        // is 1), e.g. a 30-day month starting on a Wednesday (4) gives 30 + 3 = 33 cells.
        assertEquals(days + c.get(Calendar.DAY_OF_WEEK) - 1, ld.findViewById<RecyclerView>(R.id.drzzzu).adapter!!.itemCount)
        // Calendar months count from 0, hence the + 1 in the month label.
        assertEquals(listOf("${c.get(Calendar.MONTH) + 1}月健康充电0天", "80%", "预计可用13小时19分钟"), texts(ld, R.id.xwek, R.id.zwrzzp, R.id.nmrg))
    }

    @Test
    fun chargingScreen() {
        // Starts the stub servers once per JVM; a BindException from ports already in use is
        // ignored.
        AppTest.servers()
        battery(85, charging)
        val main = start(TRSGDHJS::class.java)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        idle()
        // The power-connected broadcast makes the main screen start TRSGDHLF for a result.
        val lf = start(shadowOf(main).nextStartedActivityForResult.intent.apply { assertEquals(TRSGDHLF::class.java.name, component!!.className) })
        assertEquals(listOf("85%", "2小时30分钟", "充电预估"), texts(lf, R.id.wieglvh_wfrl, R.id.ryquvtm_ktaafpu, R.id.ybgim_yxejks))
        assertEquals(R.mipmap.owtuxr_xvhde_wovm, image(lf))
        assertEquals(1, MmkvUtils.getInt("open_power_charging_count"))
        // One charge is counted, and today's day of the month is recorded in the charge history.
        assertEquals(listOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), ChargeHistory.historys)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        idle()
        // Unplugging finishes the charging screen with result code 401.
        assertEquals(401, shadowOf(lf).resultCode)
        assertTrue(lf.isFinishing)
    }

    @Test
    fun fifteenAndThirtyMinuteSkips() {
        val now = System.currentTimeMillis()
        // 890,000 ms is 14 min 50 s, inside the 15-minute window, so TRSGDHLK goes straight to
        // TRSGDHLL with type 0; at 910,000 ms (15 min 10 s) it starts nothing at once.
        MmkvUtils["start_detection_time"] = now - 890_000L
        assertEquals(0, next(start(TRSGDHLK::class.java), TRSGDHLL::class.java).getIntExtra("type", 1))
        // 1,790,000 ms is 29 min 50 s, inside 30 minutes, so the view is hidden and TRSGDHLH gets
        // type 0 with its nothing-to-optimise text; at 1,810,000 ms (30 min 10 s) the view shows
        // again.
        MmkvUtils["start_cooling_time"] = now - 1_790_000L
        val li = start(TRSGDHLI::class.java)
        assertEquals(View.GONE, li.findViewById<View>(R.id.lzqzhlo_hgjri).visibility)
        idle(3)
        val lh = start(next(li, TRSGDHLH::class.java).apply { assertEquals(0, getIntExtra("type", 1)) })
        assertEquals("无可优化项目，稍后再来吧～", text(lh, R.id.vqzex_qxsjv))
        val ll = start(TRSGDHLL::class.java)
        assertEquals("已是最优状态", text(ll, R.id.yrhmarb))
        ll.findViewById<View>(R.id.yrhmarb).performClick()
        // Inside the window the button starts nothing.
        assertNull(shadowOf(ll).peekNextStartedActivity())
        MmkvUtils["start_cooling_time"] = now - 1_810_000L
        assertEquals(View.VISIBLE, start(TRSGDHLI::class.java).findViewById<View>(R.id.lzqzhlo_hgjri).visibility)
        MmkvUtils["start_detection_time"] = now - 910_000L
        assertNull(shadowOf(start(TRSGDHLK::class.java)).peekNextStartedActivity())
    }

    @Test
    fun timeEstimates() {
        val ld = start(TRSGDHLD::class.java)
        val estimates = listOf(85 to charging, 45 to BatteryManager.BATTERY_STATUS_DISCHARGING, 100 to BatteryManager.BATTERY_STATUS_FULL)
            .map { (level, status) -> battery(level, status); text(ld, R.id.nmrg) }
        assertEquals(listOf("预计需要2小时30分钟充满", "预计可用7小时30分钟", "已充满"), estimates)
        battery(45)
        // Recreated, the screen gets the held connection and level together, the connection first.
        val recreated = Robolectric.buildActivity(TRSGDHLD::class.java).setup().also { idle() }.recreate().get()
        assertEquals("预计可用7小时30分钟", text(recreated, R.id.nmrg))
        battery(100, charging)
        val lf = start(TRSGDHLF::class.java)
        // At 100% while charging, the time is hidden and the label shows the full text.
        assertEquals(listOf(View.GONE, "已充满"), listOf(lf.findViewById<View>(R.id.ryquvtm_ktaafpu).visibility, text(lf, R.id.ybgim_yxejks)))
        PhoneStats.getInstance().setSaveTime(2.75f)
        // A saved time of 2.75 hours is shown as 2h45m, since 0.75 × 60 = 45.
        assertEquals("2h45m", text(start(TRSGDHLK::class.java), R.id.ryquvtm_ktaafpu))
        MmkvUtils["addtime"] = 50
        val ll = start(Intent(app, TRSGDHLL::class.java).putExtra("type", 1))
        // Opening TRSGDHLL with type 1 adds between 15 and 30 minutes to addtime; with 20 added
        // the texts read 3 hours 5 minutes and 1 hour 10 minutes.
        val added = MmkvUtils.getInt("addtime") - 50
        assertTrue("$added", added in 15..30)
        assertEquals(listOf("预计可用3小时${added - 15}分钟", "延长可用时间：1小时${added - 10}分钟"), texts(ll, R.id.ryquvtm_ktaafpu, R.id.kqqdr))
    }

    @Test
    fun levelAndIconBands() {
        // Each pair of values lies on either side of a band edge; the expected icons give the
        // bands up to 4, 5–20, 21–50, 51–95 and from 96.
        val edges = listOf(4, 5, 20, 21, 50, 51, 95, 96)
        val lh = start(Intent(app, TRSGDHLH::class.java).putExtra("type", 1))
        val (a, b, c, d, e) = listOf(R.mipmap.hrbx_cwpfyap, R.mipmap.siyz_mpyppfr_drerhla,
            R.mipmap.koxvuh_zwkrex_cqsdb, R.mipmap.owtuxr_xvhde_wovm, R.mipmap.ptur_gxox_dyxi)
        assertEquals(listOf(a, b, b, c, c, d, d, e), edges.map { battery(it); image(lh) })
        // Temperatures of 29, 30, 40 and 41 give a cooling of 0, 1–2, 1–2 and 4–5 degrees.
        val cooled = listOf(29.0, 30.0, 40.0, 41.0).map { PhoneStats.getInstance().setTem(it); battery(60); text(lh, R.id.vqzex_qxsjv) }
        assertTrue("$cooled", Regex("成功降温0°C 成功降温[12]°C 成功降温[12]°C 成功降温[45]°C").matches(cooled.joinToString(" ")))
        battery(60, charging)
        val lf = start(TRSGDHLF::class.java)
        // While charging the bands are the same, but the icons of the 5–20 and 21–50 bands are
        // swapped.
        assertEquals(listOf(a, c, c, b, b, d, d, e), edges.map { battery(it, charging); image(lf) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun progressBarClamps() {
        // Measures and lays out the bar at 1000 × 120 pixels, draws it and returns the pixel at x
        // on the middle row.
        fun pixel(bar: View, at: Int): Int {
            val spec = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY)
            bar.measure(spec, MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY))
            bar.layout(0, 0, 1000, 120)
            return Bitmap.createBitmap(1000, 120, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }.getPixel(at, 60)
        }
        val jt = TRSGDHJT(app)
        // TRSGDHJT must be opaque near-white at x 80 for 5% and at x 970 for 100%, but not at x
        // 925 for 95%.
        val white = listOf(5 to 80, 95 to 925, 100 to 970).map { (p, at) -> jt.setProgress(p); pixel(jt, at) }
            .map { Color.alpha(it) == 255 && minOf(Color.red(it), Color.green(it), Color.blue(it)) >= 0xF0 }
        assertEquals(listOf(true, false, true), white)
        val qr = BatteryBarView(app)
        // BatteryBarView must show a fill colour, with red and green both below 0xB0, at x 80 for
        // 5%, and must not at x 925 for 95%.
        val filled = listOf(5 to 80, 95 to 925).map { (p, at) -> qr.setProgress(p); pixel(qr, at) }
            .map { Color.alpha(it) == 255 && minOf(Color.red(it), Color.green(it)) < 0xB0 }
        assertEquals(listOf(true, false), filled)
    }
}
