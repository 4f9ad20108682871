/*
 * Exercises the clouds and pets tabs of the main screen, with the pets against the stub pet
 * server. Each test builds TRSGDHJS, clicks a tab and, for pets, finds the fragment by its tag.
 * Answers arrive on other threads, so waitFor alternates idling the main looper with 50 ms sleeps
 * for up to five seconds, and waitFor { false } always waits the full time. The pet tests check
 * the stored key, the list size per tab, that merged pages have no duplicates, that a late answer
 * for a tab already left is dropped, and how load-more and refresh change the list.
 */
package com.lq.battery.qssdws

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kijdj.wlaosk.MmkvUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.syvaza.vnnka.TRSGDHJS
import com.syvaza.vnnka.ghfja.CloudAdapter
import com.syvaza.vnnka.oifjj.TRSGDHKO
import com.syvaza.vnnka.oifjj.PetListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class CloudsAndPetsTest : AppTest() {
    private fun click(v: View) {
        v.performClick()
        // Also runs main-looper work due within 600 ms after the click, so tasks the click posts
        // with a delay run too.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    private fun main(tab: Int) = Robolectric.buildActivity(TRSGDHJS::class.java).setup().get().also {
        click(it.findViewById(tab))
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Throws if the row is not laid out, which is why the clouds test scrolls before reading row
     * 2.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
    private fun PetListFragment.names() = petListAdapter!!.data.map { it.name }

    private fun pets(): Pair<TRSGDHJS, PetListFragment> {
        servers()
        val main = main(R.id.main_tab_pets)
        return main to main.supportFragmentManager.findFragmentByTag("tab_pets") as PetListFragment
    }

    @Test
    fun cloudCardCopiesItsText() {
        val main = main(R.id.main_tab_clouds)
        val list = main.findViewById<RecyclerView>(R.id.depvo_jszjiw)
        // Row 2 is the card that the test copies from.
        assertEquals(listOf(1, 2, 1, 1, 1, 1, 1, 1, 1), (list.adapter as CloudAdapter).data.map { it.itemType })
        list.scrollToPosition(2)
        ShadowLooper.idleMainLooper()
        val card = list.row(2)
        assertEquals("雨层云", card.findViewById<TextView>(R.id.stqj).text)
        click(card.findViewById(R.id.pxscrs))
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The clipboard must hold exactly the card's text, and a toast confirms the copy.
        assertEquals(card.findViewById<TextView>(R.id.ojxgs).text, clip.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun petListOpensDetails() {
        val (main, f) = pets()
        waitFor { f.names().size == 11 }
        // The first list load leaves this key stored under "appkey".
        assertEquals("pet-demo-key-0001", MmkvUtils.getString("appkey"))
        val row = f.requireView().findViewById<RecyclerView>(R.id.vuolrb_upfybbg).row(0)
        assertEquals("团子犬", row.findViewById<TextView>(R.id.ujdkrww_xkuxf).text)
        click(row)
        val detail = Robolectric.buildActivity(TRSGDHKO::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val price = detail.findViewById<TextView>(R.id.wqdm)
        // The details load in the background; the price text grows beyond its three-character
        // label only once they have arrived.
        waitFor { price.text.length > 3 }
        assertEquals("宠物名称：团子犬", detail.findViewById<TextView>(R.id.cfcpwy).text)
        assertEquals("原产地：山谷镇    寿命：12-15年", detail.findViewById<TextView>(R.id.sdmwpe).text)
        assertEquals("价格：1500-3000元", price.text)
        // The rating text is shown as four stars.
        assertEquals(4f, detail.findViewById<RatingBar>(R.id.qrggv_yhftm).rating)
        assertEquals("每天两餐，以幼犬粮为主，少量蔬菜。", detail.findViewById<TextView>(R.id.xwtiszd_pellsjy).text)
    }

    @Test
    fun wrongKeyListsNothingThenPagesMergeWithoutDuplicates() {
        MmkvUtils.set("appkey", "wrong")
        val (_, f) = pets()
        // With the stored key wrong, the five-second wait ends with no rows at all.
        waitFor { false }
        assertEquals(listOf<String>(), f.names())
        MmkvUtils.set("appkey", "")
        click(f.requireView().findViewById(R.id.cjxkb_ksvi))
        waitFor { f.names().size == 20 }
        assertEquals(20, f.names().size)
        click(f.requireView().findViewById(R.id.dvpue))
        waitFor { f.names().size == 11 }
        // Asking for a further page leaves eleven distinct names, the first and eleventh
        // unchanged.
        f.queryPegList(false)
        waitFor { false }
        val names = f.names()
        assertEquals(listOf(11, 11, "团子犬", "垂脸犬"), listOf(names.size, names.toSet().size, names[0], names[10]))
        // autoLoadMore returns false here, so no further load-more can start.
        assertFalse(f.requireView().findViewById<SmartRefreshLayout>(R.id.jxctq).autoLoadMore())
    }

    @Test
    fun tabSwitchDropsTheEarlierTabsAnswer() {
        val (_, f) = pets()
        waitFor { f.names().size == 11 }
        val dogs = f.names()
        f.requireView().findViewById<View>(R.id.cjxkb_ksvi).performClick()
        ShadowLooper.idleMainLooper()
        Thread.sleep(1000) // the cats' answer arrives and waits for the main thread
        f.requireView().findViewById<View>(R.id.dvpue).performClick()
        // Back on the first tab, the list shows the dogs again; the cats' answer that was waiting
        // does not replace it.
        waitFor { f.names() == dogs }
        assertEquals(dogs, f.names())
    }

    @Test
    fun loadMoreRefreshLoadMoreEachShowTheServersAnswer() {
        val (_, f) = pets()
        waitFor { f.names().size == 11 }
        click(f.requireView().findViewById(R.id.cjxkb_ksvi))
        waitFor { f.names().size == 20 }
        val layout = f.requireView().findViewById<SmartRefreshLayout>(R.id.jxctq)
        val loadMore = { layout.autoLoadMore() }
        // Load-more adds a row (21), refresh goes back to the first page (20) and load-more adds
        // the row again.
        for ((gesture, size) in listOf(loadMore to 21, { layout.autoRefresh() } to 20, loadMore to 21)) {
            assertTrue(gesture())
            // Also waits for the layout to return to None, and idles 100 ms on each turn so the
            // layout's delayed tasks finish.
            waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); f.names().size == size && layout.state == RefreshState.None }
            assertEquals(size to RefreshState.None, f.names().size to layout.state)
        }
    }
}
