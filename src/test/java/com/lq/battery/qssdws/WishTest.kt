/*
 * Tests the wish screens under Robolectric, and the store behind them. TRSGDHKL shows a count and
 * starts TRSGDHKN to record a wish, while TRSGDHKM lists the stored wishes and reopens one in
 * TRSGDHKN to edit, complete, date or delete it. Each later screen is built from the intent the
 * screen before it started, so a step must click the starting control before calling next.
 * WishStore is also driven directly, and its order and ids are checked through one joined string.
 */
package com.lq.battery.qssdws

import android.app.Activity
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kijdj.wlaosk.MmkvUtils
import com.syvaza.vnnka.bnvbzm.DatePickerView
import com.syvaza.vnnka.bnvbzm.TRSGDHKL
import com.syvaza.vnnka.bnvbzm.TRSGDHKM
import com.syvaza.vnnka.bnvbzm.TRSGDHKN
import com.syvaza.vnnka.bnvbzm.WishBean
import com.syvaza.vnnka.bnvbzm.WishStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class WishTest : AppTest() {
    /**
     * Idling 600 ms of main-looper time also runs work posted with a short delay, so a click's
     * effects have landed before the next assertion.
     */
    private fun click(v: View) {
        v.performClick()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    private fun Activity.click(id: Int) = click(findViewById<View>(id))
    /**
     * Reads the most recently shown dialog, so it must come after the click that opened that
     * dialog.
     */
    private fun dialogClick(id: Int) = click(ShadowDialog.getLatestDialog().findViewById(id))
    /**
     * The !! throws if position i has no bound holder, which is why a fresh list is idled before
     * rows are read.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * shadowOf(from).nextStartedActivity removes the intent it returns, so each started screen can
     * be fetched only once.
     */
    private inline fun <reified T : Activity> next(from: Activity) =
        Robolectric.buildActivity(T::class.java, shadowOf(from).nextStartedActivity).setup().get()

    /**
     * Packs id, content, tags, completion and date into one string; a wish with no date set prints
     * 0-0-0.
     */
    private fun WishBean.text() = "$id $content $tags $complete $mYear-$mMonth-$mDay"
    private fun wishes() = WishStore.getWishList().joinToString { "${it.id}${it.content}" }

    /**
     * Types the text but presses no button, so the caller chooses to save or to check refusal.
     */
    private fun record(pool: Activity, content: String): TRSGDHKN {
        pool.click(R.id.wffhzmt)
        val edit = next<TRSGDHKN>(pool)
        edit.findViewById<EditText>(R.id.ryip_clryliy).setText(content)
        return edit
    }

    @Test
    fun recordListEditDelete() {
        val pool = Robolectric.buildActivity(TRSGDHKL::class.java).setup()
        val count = pool.get().findViewById<TextView>(R.id.xqln_ippx)
        assertEquals("0", count.text)
        val edit = record(pool.get(), "去看海")
        // The control hidden for a new wish is shown when an existing wish is edited (see the
        // check on "again").
        assertEquals(View.GONE, edit.findViewById<View>(R.id.idrohiv_ogzogn).visibility)
        click(edit.findViewById<RecyclerView>(R.id.iljh).row(0).findViewById(R.id.olhlds))
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.aukp).setText("旅行")
        dialogClick(R.id.kfarw_aozv)
        edit.click(R.id.kfarw_aozv)
        assertTrue(edit.isFinishing)
        // The first wish gets id 1, and the tag typed in the dialog is its only tag.
        assertEquals("1 去看海 [旅行] false 0-0-0", WishStore.getWishList().single().text())
        // The count is only checked after pause and resume, so it is expected to refresh on
        // resume.
        pool.pause().resume()
        assertEquals("1", count.text)
        pool.get().click(R.id.cacd)
        val list = Robolectric.buildActivity(TRSGDHKM::class.java, shadowOf(pool.get()).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
        val rows = list.get().findViewById<RecyclerView>(R.id.vohreo_nlfgcl)
        assertEquals("去看海", rows.row(0).findViewById<TextView>(R.id.voaps).text)
        click(rows.row(0))
        val again = next<TRSGDHKN>(list.get())
        assertEquals("编辑心愿", again.findViewById<TextView>(R.id.txannx_blfqic).text)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.idrohiv_ogzogn).visibility)
        again.findViewById<EditText>(R.id.ryip_clryliy).setText("去看山")
        // Flips completion, which shows as true in the check after saving.
        again.click(R.id.zeuj_sqmve)
        again.click(R.id.cqojl)
        val picker = ShadowDialog.getLatestDialog().findViewById<DatePickerView>(R.id.qxaxb_hfgih)
        (picker.getChildAt(0) as DatePicker).updateDate(2030, 4, 20)
        dialogClick(R.id.hhqhccz)
        again.click(R.id.kfarw_aozv)
        assertEquals("1 去看山 [旅行] true 2030-5-20", WishStore.getWishList().single().text())
        // Resuming refreshes the list before row 0 is clicked again.
        list.pause().resume()
        ShadowLooper.idleMainLooper()
        click(rows.row(0))
        val last = next<TRSGDHKN>(list.get())
        last.click(R.id.cvkbtx_qhzj)
        dialogClick(R.id.fgcoxkm_ufzc)
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(last.isFinishing && WishStore.getWishList().isEmpty())
    }

    @Test
    fun emptyWishAndEmptyTagRefused() {
        val pool = Robolectric.buildActivity(TRSGDHKL::class.java).setup().get()
        pool.click(R.id.wffhzmt)
        val edit = next<TRSGDHKN>(pool)
        edit.click(R.id.kfarw_aozv)
        assertEquals("愿望内容不能为空~", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        click(edit.findViewById<RecyclerView>(R.id.iljh).row(0).findViewById(R.id.olhlds))
        dialogClick(R.id.kfarw_aozv)
        assertEquals("标签内容不能为空~", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The tag list still holds only its single starting entry "add", so the empty tag was not
        // added.
        assertEquals(listOf("add"), edit.tags)
        assertTrue(WishStore.getWishList().isEmpty())
    }

    @Test
    fun wishStoreReplacesUpdatesDeletes() {
        // The store starts empty, so no wishes carry over from other tests.
        assertEquals("", wishes())
        WishStore.insertWish(WishBean(1, content = "a"))
        WishStore.insertWish(WishBean(2, content = "b"))
        // Inserting id 1 again replaces the old wish and puts it last, giving "2b, 1c".
        WishStore.insertWish(WishBean(1, content = "c"))
        assertEquals("2b, 1c", wishes())
        WishStore.updateWish(WishBean(2, content = "d"))
        // Updating an unknown id (9) changes nothing and adds nothing.
        WishStore.updateWish(WishBean(9, content = "e"))
        assertEquals("2d, 1c", wishes())
        WishStore.deleteWish(WishBean(1))
        assertEquals("2d", wishes())
        WishStore.deleteWish(WishBean(2))
        // Removing the last wish leaves the "wish" key reading as an empty string.
        assertEquals("" to "", wishes() to MmkvUtils.getString("wish"))
    }

    @Test
    fun editThenNewKeepsEveryWish() {
        val pool = Robolectric.buildActivity(TRSGDHKL::class.java).setup().get()
        for (c in listOf("a", "b")) record(pool, c).click(R.id.kfarw_aozv)
        TRSGDHKN.actionStart(pool, WishStore.getWishList().first { it.content == "a" })
        next<TRSGDHKN>(pool).click(R.id.kfarw_aozv)
        record(pool, "c").click(R.id.kfarw_aozv)
        // Saving an edited wish keeps its id and place, and the next new wish still gets id 3.
        assertEquals("1a, 2b, 3c", wishes())
    }
}
