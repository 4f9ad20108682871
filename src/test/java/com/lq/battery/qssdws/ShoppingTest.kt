/*
 * Tests the shopping lists screen TRSGDHKK, its edit dialog and CookbookStore, which lists()
 * flattens into one comparable string. The UI tests open the screen, press todif to get a new-list
 * dialog, and fill goods rows in the dialog's RecyclerView. They save with kfarw_aozv and then
 * compare the store and the screen rows. The store test calls CookbookStore directly and finally
 * reads the MMKV key cookbook.
 */
package com.lq.battery.qssdws

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kijdj.wlaosk.MmkvUtils
import com.syvaza.vnnka.uiodk.TRSGDHKK
import com.syvaza.vnnka.uiodk.CookbookStore
import com.syvaza.vnnka.uiodk.CookbookBean
import com.syvaza.vnnka.uiodk.CookbookDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class ShoppingTest : AppTest() {
    private fun click(v: View) {
        v.performClick()
        // Idling 600 ms after each click lets the dialog and list updates posted by the click run
        // before the next step.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    /**
     * Only laid-out rows have holders, so i must be a position on screen or the !! fails.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
    private fun Dialog.goods() = findViewById<RecyclerView>(R.id.xmky_agcddn)
    private fun Dialog.fill(i: Int, name: String, count: String) {
        goods().row(i).findViewById<EditText>(R.id.goods_name).setText(name)
        goods().row(i).findViewById<EditText>(R.id.goods_count).setText(count)
    }

    /**
     * Each list becomes id, title and a colon, then each good's name, count and isChoose, with
     * lists joined by ", ", for example "1周末:牛奶2false面包1true"; an empty store gives "".
     */
    private fun lists() = CookbookStore.cookbookList.joinToString { l ->
        "${l.id}${l.title}:" + l.goods!!.joinToString("") { "${it.name}${it.count}${it.isChoose}" }
    }

    private fun newList(): Pair<TRSGDHKK, Dialog> {
        val screen = Robolectric.buildActivity(TRSGDHKK::class.java).setup().get()
        click(screen.findViewById(R.id.todif))
        return screen to ShadowDialog.getLatestDialog()
    }

    @Test
    fun addEditDeleteLists() {
        val (screen, d) = newList()
        val empty = screen.findViewById<View>(R.id.ehwh_grdur)
        assertEquals(View.VISIBLE, empty.visibility)
        d.findViewById<EditText>(R.id.fxcnqb_vzxdrd).setText("周末")
        d.fill(0, "牛奶", "2")
        // In the dialog, todif adds a goods row; row 1 is checked with rigns, and a third row is
        // added and then removed with kjzimkj_hecler, so exactly two goods are saved.
        click(d.findViewById(R.id.todif))
        d.fill(1, "面包", "1")
        click(d.goods().row(1).findViewById(R.id.rigns))
        click(d.findViewById(R.id.todif))
        click(d.goods().row(2).findViewById(R.id.kjzimkj_hecler))
        click(d.findViewById(R.id.kfarw_aozv))
        assertFalse(d.isShowing)
        assertEquals("1周末:牛奶2false面包1true", lists())
        assertEquals(View.GONE, empty.visibility)
        val rows = screen.findViewById<RecyclerView>(R.id.xmky_agcddn)
        // A screen row lists one good per line, with ○ for unchosen and ✔ for chosen.
        assertEquals("○ 牛奶 × 2\n✔ 面包 × 1", rows.row(0).findViewById<TextView>(R.id.shopping_list_goods).text)
        click(rows.row(0).findViewById(R.id.phbtlmo_gogjbut))
        val edit = ShadowDialog.getLatestDialog()
        edit.findViewById<EditText>(R.id.fxcnqb_vzxdrd).setText("周日")
        click(edit.findViewById(R.id.kfarw_aozv))
        assertEquals("1周日:牛奶2false面包1true", lists())
        assertEquals("周日", rows.row(0).findViewById<TextView>(R.id.shopping_list_title).text)
        click(rows.row(0).findViewById(R.id.kjzimkj_hecler))
        // Deleting asks for confirmation first; hhqhccz confirms, which empties the store and
        // shows the empty view again.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hhqhccz))
        assertEquals("", lists())
        assertEquals(View.VISIBLE, empty.visibility)
    }

    @Test
    fun titleAndCompleteRowsRequired() {
        val d = newList().second
        val save = d.findViewById<View>(R.id.kfarw_aozv)
        // The title is checked first; then every row needs both a name and a count, and with the
        // only row removed, saving still gets the same complaint, so at least one complete good is
        // required.
        click(save)
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        d.findViewById<EditText>(R.id.fxcnqb_vzxdrd).setText("周末")
        d.fill(0, "牛奶", "")
        // Clearing toasts keeps an earlier one from satisfying the next assertion.
        ShadowToast.reset()
        click(save)
        assertEquals("请完整输入内容", ShadowToast.getTextOfLatestToast())
        d.fill(0, "", "2")
        ShadowToast.reset()
        click(save)
        assertEquals("请完整输入内容", ShadowToast.getTextOfLatestToast())
        click(d.goods().row(0).findViewById(R.id.kjzimkj_hecler))
        ShadowToast.reset()
        click(save)
        assertEquals("请完整输入内容", ShadowToast.getTextOfLatestToast())
        assertTrue(d.isShowing && lists().isEmpty())
    }

    @Test
    fun listStoreReplacesUpdatesDeletes() {
        // Re-inserting id 1 leaves one list with that id and the new title, listed after id 2.
        fun put(id: Int, t: String) = CookbookStore.insertCookbook(CookbookBean(id, "", t, mutableListOf()))
        assertEquals("", lists())
        put(1, "a")
        put(2, "b")
        put(1, "c")
        assertEquals("2b:, 1c:", lists())
        // An update replaces the list with the matching id and ignores the unknown id 9.
        CookbookStore.updateCookbook(CookbookBean(2, "", "d", mutableListOf()))
        CookbookStore.updateCookbook(CookbookBean(9, "", "e", mutableListOf()))
        assertEquals("2d:, 1c:", lists())
        // Deletion matches on id alone, so the title is empty and the goods are null here.
        CookbookStore.deleteCookbook(CookbookBean(1, "", "", null))
        assertEquals("2d:", lists())
        CookbookStore.deleteCookbook(CookbookBean(2, "", "", null))
        // After the last delete the MMKV string under cookbook is empty as well as the list.
        assertEquals("" to "", lists() to MmkvUtils.getString("cookbook"))
    }

    @Test
    fun editThenNewKeepsEveryList() {
        fun save(d: Dialog, title: String) {
            d.findViewById<EditText>(R.id.fxcnqb_vzxdrd).setText(title)
            d.fill(0, "x", "1")
            click(d.findViewById(R.id.kfarw_aozv))
        }
        save(newList().second, "a")
        val (screen, b) = newList()
        save(b, "b")
        // Reopens list a by building CookbookDialog with its stored bean; saving keeps id 1, and
        // the next new list still gets id 3, so editing neither duplicates nor drops a list.
        CookbookDialog(screen, CookbookStore.cookbookList.first { it.title == "a" }).show()
        ShadowLooper.idleMainLooper()
        save(ShadowDialog.getLatestDialog(), "a2")
        save(newList().second, "c")
        assertEquals("1a2:x1false, 2b:x1false, 3c:x1false", lists())
    }
}
