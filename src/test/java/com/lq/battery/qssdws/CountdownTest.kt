/*
 * Drives the countdown tab under Robolectric. The first test adds, edits and deletes an entry
 * through the editor activity TRSGDHKP and the date and delete dialogs. The second fills
 * CountdownStore directly and checks row order, pinning and the header. Every click idles the main
 * looper for 600 ms so posted work settles before the next assertion. A return from the editor is
 * played by pausing and resuming the main controller, and the fragment view f, found once by its
 * tag, is read again afterwards.
 */
package com.lq.battery.qssdws

import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvaza.vnnka.TRSGDHJS
import com.syvaza.vnnka.bnvbzm.DatePickerView
import com.syvaza.vnnka.bnvbzm.DateSelectDialog
import com.syvaza.vnnka.yzsnd.TRSGDHKP
import com.syvaza.vnnka.yzsnd.ljfhi.CountdownStore
import com.syvaza.vnnka.yzsnd.tduah.CountdownBean
import com.syvaza.vnnka.yzsnd.ynvnaj.DeleteCountdownDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class CountdownTest : AppTest() {
    private fun click(v: View) {
        v.performClick()
        // Idling 600 ms lets delayed posts and short animations run; without it their results
        // would still be queued when the assertion reads the views.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    private fun tab(): Pair<ActivityController<TRSGDHJS>, View> {
        val main = Robolectric.buildActivity(TRSGDHJS::class.java).setup()
        click(main.get().findViewById(R.id.main_tab_countdown))
        // The !! fails the test at once if no fragment was added under the tag tab_countdown after
        // the tab click.
        return main to main.get().supportFragmentManager.findFragmentByTag("tab_countdown")!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * A holder exists only for a laid-out row, so i must be a position on screen or the !! throws.
     */
    private fun View.row(i: Int) = findViewById<RecyclerView>(R.id.ccgzhwk).findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * Joins every row title with ", ", giving for example "far, past, near, today", the form the
     * ordering assertions compare against.
     */
    private fun View.titles() = (0 until findViewById<RecyclerView>(R.id.ccgzhwk).adapter!!.itemCount)
        .joinToString { row(it).text(R.id.countdown_title) }

    private fun ActivityController<TRSGDHJS>.back() {
        // Pausing then resuming gives the fragment the onResume it would get on returning from the
        // editor, after which the rows are expected to reflect the store.
        pause().resume()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    private fun editor(main: ActivityController<TRSGDHJS>) =
        Robolectric.buildActivity(TRSGDHKP::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()

    @Test
    fun addEditDeleteCountdown() {
        val (main, f) = tab()
        // The empty-state view ehwh_grdur is visible before any entry exists and again after the
        // last one is deleted.
        assertEquals(View.VISIBLE, f.findViewById<View>(R.id.ehwh_grdur).visibility)
        click(f.findViewById(R.id.todif))
        val add = editor(main)
        add.findViewById<EditText>(R.id.countdown_title).setText("生日")
        click(add.findViewById(R.id.countdown_date))
        // Using next year keeps the picked date in the future whatever today is.
        val year = Calendar.getInstance()[Calendar.YEAR] + 1
        val picker = ShadowDialog.getShownDialogs().last { it is DateSelectDialog }
        (picker.findViewById<DatePickerView>(R.id.qxaxb_hfgih).getChildAt(0) as DatePicker).updateDate(year, 0, 15)
        click(picker.findViewById(R.id.hhqhccz))
        click(add.findViewById(R.id.countdown_save))
        main.back()
        assertEquals("生日 $year.1.15", f.row(0).text(R.id.countdown_title) + " " + f.row(0).text(R.id.countdown_date))
        click(f.row(0).findViewById(R.id.vbrsqwg))
        val edit = editor(main)
        assertEquals("编辑倒数日", edit.findViewById<TextView>(R.id.txannx_blfqic).text)
        edit.findViewById<EditText>(R.id.countdown_title).setText("生日会")
        click(edit.findViewById(R.id.countdown_save))
        main.back()
        // The stored bean holds a one-based month and the first entry gets id 1, and editing
        // changed its title without adding a second entry.
        assertEquals("1 生日会 $year-1-15", CountdownStore.getCountdownList().single().run { "$id $title $mYear-$mMonth-$mDay" })
        assertEquals("生日会", f.titles())
        click(f.row(0).findViewById(R.id.ipzgjwgm))
        click(ShadowDialog.getShownDialogs().last { it is DeleteCountdownDialog }.findViewById(R.id.countdown_delete_sure))
        assertEquals(0, CountdownStore.getCountdownList().size)
        assertEquals(View.VISIBLE, f.findViewById<View>(R.id.ehwh_grdur).visibility)
    }

    @Test
    fun onTopFirstAndHeaderShowsNearestFutureDate() {
        // Stores an entry days from today and returns the header text expected for it: dotted
        // year.month.day, two spaces, then the weekday in Chinese; MONTH is zero-based, hence the
        // + 1.
        fun add(title: String, days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.let {
            CountdownStore.insertCountdown(CountdownBean(0, title, it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DAY_OF_MONTH]))
            SimpleDateFormat("yyyy.M.d  EEEE", Locale.CHINA).format(it.time)
        }
        add("far", 300)
        add("past", -3)
        val near = add("near", 5)
        add("today", 0)
        val (main, f) = tab()
        // The header shows the nearest future date: "near" at +5 wins over "far" at +300, while
        // "past" and "today" are not chosen; its count reads 4天 for the entry five days out.
        assertEquals(near, f.text(R.id.dyhaqcs_sutimq))
        assertEquals("4天", f.text(R.id.sgrgfv).substringBefore(" "))
        // Without pins, rows keep insertion order.
        assertEquals("far, past, near, today", f.titles())
        // Pinning "near" at row 2 moves it to the top; pinning "today" at row 3 then puts it above
        // "near", so the latest pin comes first.
        click(f.row(2).findViewById(R.id.nprkgn))
        assertEquals("near, far, past, today", f.titles())
        click(f.row(3).findViewById(R.id.nprkgn))
        assertEquals("today, near, far, past", f.titles())
        // Pinning changes row order but not which date the header shows.
        assertEquals(near, f.text(R.id.dyhaqcs_sutimq))
        // Ids follow insertion order, so ids 1 and 3 are "far" and "near"; the delete matches on
        // id alone, leaving "today, past" after the resume, with icuy_vitzmoq hidden.
        CountdownStore.deleteCountdownList(CountdownBean(1))
        CountdownStore.deleteCountdownList(CountdownBean(3))
        main.back()
        assertEquals(View.GONE, f.findViewById<View>(R.id.icuy_vitzmoq).visibility)
        assertEquals("today, past", f.titles())
    }
}
