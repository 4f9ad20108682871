/*
 * Covers start-up through the launcher activity TRSGDHRC and its agreement dialog, the four main
 * tabs, the settings screen TRSGDHKQ and the screens it opens. It also covers feedback sent to the
 * config server, the battery notifications and the saved AppConfig flags. launcher() checks that
 * the package's launch intent targets TRSGDHRC before building it. agree() presses hhqhccz on the
 * latest dialog and returns the intent the splash then started, which tests feed to TRSGDHJS.
 * feedback() stops the config stub server and restarts it into the config field.
 */
package com.lq.battery.qssdws

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.dordarel.wshzjs.UpdateDialog
import com.kijdj.wlaosk.MmkvUtils
import com.lq.battery.qssdws.UiSteps.app
import com.lq.battery.qssdws.UiSteps.click
import com.lq.battery.qssdws.UiSteps.open
import com.lq.battery.qssdws.UiSteps.text
import com.lq.battery.qssdws.UiSteps.waitUntil
import com.lq.battery.qssdws.ui.splash.TRSGDHRC
import com.soldeto.elapsk.uyfhhs.CustomLoadMoreView
import com.solvaren.pmnvj.AppConfig
import com.solvaren.pmnvj.PhoneStats
import com.syvaza.vnnka.TRSGDHJS
import com.syvaza.vnnka.fgdhzb.TRSGDHLM
import com.syvaza.vnnka.ghfja.CloudFragment
import com.syvaza.vnnka.jhyfjh.HomeFragment
import com.syvaza.vnnka.oifjj.PetListFragment
import com.syvaza.vnnka.vmckd.TRSGDHKQ
import com.syvaza.vnnka.vmckd.TRSGDHKS
import com.syvaza.vnnka.vmckd.TRSGDHKU
import com.syvaza.vnnka.yzsnd.CountdownFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.StubServers
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class StartAndSettingsTest : AppTest() {
    private fun launcher(): ActivityController<TRSGDHRC> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Fails early if the package's launch entry names any activity other than TRSGDHRC.
        assertEquals(TRSGDHRC::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(TRSGDHRC::class.java, launch).setup()
    }

    private fun agree(splash: ActivityController<TRSGDHRC> = launcher()): Intent {
        // hhqhccz agrees; start() uses eubgo_wcvhc on the same dialog to refuse.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.hhqhccz).performClick()
        return shadowOf(splash.get()).nextStartedActivity
    }

    @Test // the app starts its main process, asks for the agreement, then shows the four tabs
    fun start() {
        servers()
        // By this point Koin is started, CustomLoadMoreView is the default load-more view and the
        // channel official is stored under cpt_chl.
        assertTrue(GlobalContext.getOrNull() != null && LoadMoreModuleConfig.defLoadMoreView is CustomLoadMoreView)
        assertEquals("official", MmkvUtils.getString("cpt_chl"))
        val refused = launcher().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.eubgo_wcvhc).performClick()
        // Refusing finishes the splash and leaves the agreement unsaved.
        assertTrue(refused.isFinishing && !AppConfig.isAgree())
        val main = Robolectric.buildActivity(TRSGDHJS::class.java, agree()).setup().get()
        assertTrue(AppConfig.isAgree())
        val tabs = listOf<Pair<Int, KClass<out Fragment>>>(
            R.id.main_tab_home to HomeFragment::class, R.id.main_tab_clouds to CloudFragment::class,
            R.id.main_tab_pets to PetListFragment::class, R.id.main_tab_countdown to CountdownFragment::class
        )
        for ((id, tab) in tabs) {
            click(main, id)
            // single throws unless exactly one fragment is visible after each tab click, and that
            // one must be the tab's class.
            assertTrue(main.supportFragmentManager.fragments.single { it.isVisible }.javaClass == tab.java)
        }
    }

    @Test // version, push switch, update dialog, pages, login and logout, cancel account and revoke, then exit
    fun settings() {
        servers()
        AppConfig.saveAgreement(true)
        val s = open(TRSGDHKQ::class.java)
        assertEquals("V 1.0.0", text(s, R.id.cjtrt_jkbjd))
        click(s, R.id.hkpa)
        // One click turns push off both in PhoneStats and in the button's selected state.
        assertFalse(PhoneStats.getInstance().push || s.findViewById<View>(R.id.hkpa).isSelected)
        click(s, R.id.yplj)
        waitUntil { ShadowDialog.getLatestDialog() is UpdateDialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        val pages = listOf(
            R.id.html_xoso to "user_agreement", R.id.dqvnm to "privacy_agreement",
            R.id.wffhsy_wqhscq to "sdk_list_agreement", R.id.wiejdq to "detailed_list_agreement"
        )
        for ((id, page) in pages) {
            click(s, id)
            // Each agreement button passes an url extra naming its HTML page among the app's
            // assets.
            assertEquals("file:///android_asset/$page.html", shadowOf(s).nextStartedActivity.getStringExtra("url"))
        }
        click(s, R.id.cuoytl)
        assertTrue(shadowOf(s).nextStartedActivity.getStringExtra("url")!!.startsWith("https://beian.miit.gov.cn"))
        for ((id, screen) in listOf(R.id.cvewb_qlcvkj to TRSGDHKU::class, R.id.hadzgk to TRSGDHKS::class)) {
            click(s, id)
            assertEquals(screen.java.name, shadowOf(s).nextStartedActivity.component!!.className)
        }
        click(s, R.id.ecbxbte_imvxida)
        // Login is started for a result; the test plays it by building TRSGDHLM from that intent,
        // submitting a number, then handing the login's result code back to settings.
        val asked = shadowOf(s).nextStartedActivityForResult
        val login = open(TRSGDHLM::class.java, asked.intent)
        login.findViewById<EditText>(R.id.login_phone).setText("13812345678")
        click(login, R.id.login_submit)
        shadowOf(s).receiveResult(asked.intent, shadowOf(login).resultCode, Intent())
        // The shown number keeps the first three and last four digits and masks the middle four
        // with asterisks.
        assertEquals("138****5678", text(s, R.id.gzhjpr_ydmzk))
        click(s, R.id.etwkxl_glcg)
        assertEquals("点击头像登录", text(s, R.id.gzhjpr_ydmzk))
        click(s, R.id.sgls)
        // Cancelling the account takes two confirmations: the first leads to the 确认注销 dialog, the
        // second shows the exit toast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.hhqhccz).performClick()
        assertEquals("确认注销", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txannx_blfqic).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.hhqhccz).performClick()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        click(s, R.id.ixfulvx_wjcp)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.revoke_sure).performClick()
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // Idling 3 s covers the delay the toasts announce, after which settings is finishing and
        // the agreement is revoked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(s.isFinishing && !AppConfig.isAgree())
    }

    @Test // feedback: empty and blank text refused; unsent, the screen stays; sent, the config server has the text
    fun feedback() {
        servers()
        val f = open(TRSGDHKS::class.java)
        // Empty and whitespace-only text get the same toast and the screen stays open.
        for (content in listOf("", "  ")) {
            f.findViewById<EditText>(R.id.feedback_content).setText(content)
            click(f, R.id.feedback_submit)
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
            assertFalse(f.isFinishing)
        }
        f.findViewById<EditText>(R.id.feedback_content).setText("电量不准")
        // With the stub server stopped the send fails with the network error toast; finally
        // restarts it so the rest of the test has a server.
        config!!.stop(0)
        try {
            click(f, R.id.feedback_submit)
            waitUntil { ShadowToast.getTextOfLatestToast() == "当前网络错误，请检查网络" }
            assertEquals("当前网络错误，请检查网络", ShadowToast.getTextOfLatestToast())
            assertFalse(f.isFinishing)
        } finally {
            config = StubServers.ConfigServer.start()
        }
        click(f, R.id.feedback_submit)
        // Only a successful send finishes the screen with the thank-you toast, and the last
        // FEEDBACK entry holds the submitted content.
        waitUntil { f.isFinishing }
        assertTrue(f.isFinishing && ShadowToast.getTextOfLatestToast() == "感谢您的反馈")
        assertEquals("电量不准", StubServers.ConfigServer.FEEDBACK.last().get("content").asString)
    }

    @Test // after agreement the resident notification follows the battery; the hang-up one is posted and cleared on return
    fun notifications() {
        UiSteps.battery(80)
        // Acquiring and closing the androidx-startup provider client creates that provider, whose
        // initializers the notification steps rely on.
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")!!.close()
        val splash = launcher()
        val next = agree(splash)
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notification 1001 is the one whose title follows the battery level.
        fun title() = nm.getNotification(1001)?.extras?.getString(Notification.EXTRA_TITLE)
        assertEquals("当前电量 80%", title())
        UiSteps.battery(50)
        ShadowLooper.idleMainLooper()
        assertEquals("当前电量 50%", title())
        // After onTerminate a new level no longer reaches the notification, which keeps 50%.
        app.onTerminate()
        UiSteps.battery(30)
        ShadowLooper.idleMainLooper()
        assertEquals("当前电量 50%", title())
        // showHangupNotify posts id 6009; stopping the splash and then opening TRSGDHJS from the
        // agreed intent removes it.
        TRSGDHRC.showHangupNotify(app)
        assertEquals("电池状态提醒", nm.getNotification(6009)?.extras?.getString(Notification.EXTRA_TITLE))
        splash.pause().stop()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        Robolectric.buildActivity(TRSGDHJS::class.java, next).setup()
        assertNull(nm.getNotification(6009))
    }

    @Test // flags start as first launch, not agreed, white; saved values hold and the next launch skips the agreement
    fun appFlags() {
        // Defaults are first launch true, agreed false and white true; saveNotice(false) is what
        // turns isWhite false.
        assertEquals(listOf(true, false, true), listOf(AppConfig.isFirstApp(), AppConfig.isAgree(), AppConfig.isWhite()))
        AppConfig.saveFirstApp(false)
        AppConfig.saveAgreement(true)
        AppConfig.saveNotice(false)
        assertEquals(listOf(false, true, false), listOf(AppConfig.isFirstApp(), AppConfig.isAgree(), AppConfig.isWhite()))
        val splash = launcher().get()
        // With the agreement saved the splash shows no dialog and starts TRSGDHJS directly.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(TRSGDHJS::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
