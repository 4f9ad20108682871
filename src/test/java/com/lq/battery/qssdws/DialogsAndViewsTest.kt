/*
 * Checks the app's dialogs and custom views one by one on an opened TRSGDHNL activity. dialogs()
 * shows each dialog, presses its buttons and reads back listener calls and texts, then opens and
 * closes the progress dialog fragment. views() measures and draws the custom views onto Canvas
 * subclasses that record each drawn path colour, bitmap or text before delegating. It ends by
 * binding the default load-more view for the End status and checking which of its state views is
 * visible.
 */
package com.lq.battery.qssdws

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dordarel.wshzjs.AdPopupDialog
import com.dordarel.wshzjs.CameraPermissionDialog
import com.dordarel.wshzjs.CancelAccountDialog
import com.lq.battery.qssdws.UiSteps.open
import com.soldeto.elapsk.ProgressLabelView
import com.soldeto.elapsk.TRSGDHJT
import com.soldeto.elapsk.BatteryBarView
import com.syvaza.vnnka.TRSGDHNL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

class DialogsAndViewsTest : AppTest() {
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Draws the view and answers the colours of the paths it drew. */
    private fun pathColours(v: View): List<Int> {
        val colours = ArrayList<Int>()
        // A 600×120 ARGB bitmap gives the canvas a size; the override records paint.color before
        // each path is drawn, so the list has one colour per path in draw order.
        v.draw(object : Canvas(Bitmap.createBitmap(600, 120, Bitmap.Config.ARGB_8888)) {
            override fun drawPath(path: Path, paint: Paint) {
                colours += paint.color
                super.drawPath(path, paint)
            }
        })
        return colours
    }

    @Test // the dialogs shown from an activity, and the progress dialog
    fun dialogs() {
        val a = open(TRSGDHNL::class.java)
        var closed = 0
        val ad = AdPopupDialog(a)
        ad.setDismissListener(object : AdPopupDialog.DismissListener {
            override fun onDismiss() { closed++ }
        })
        ad.show()
        // show() returns with the dialog already closed and the dismiss listener called exactly
        // once.
        assertTrue(closed == 1 && !ad.isShowing)
        val answers = ArrayList<String>()
        val camera = CameraPermissionDialog(a)
        camera.onClickListen = object : CameraPermissionDialog.OnClickListen {
            override fun onClickRefuse() { answers += "refuse" }
            override fun onClickAgree() { answers += "agree" }
        }
        // The same dialog is shown once per button; the expected order "agree", "refuse" ties
        // hhqhccz to onClickAgree and eubgo_wcvhc to onClickRefuse, and either press closes it.
        for (button in listOf(R.id.hhqhccz, R.id.eubgo_wcvhc)) {
            camera.show()
            assertTrue(camera.text(R.id.whqln).startsWith("相机权限"))
            camera.findViewById<View>(button).performClick()
            assertFalse(camera.isShowing)
        }
        assertEquals(listOf("agree", "refuse"), answers)
        // Step 0 and step 1 open with different warnings, and only step 1 labels hhqhccz 确认.
        for ((step, warning) in listOf(0 to "注销账号是不可恢复的操作", 1 to "我们将彻底删除你的相关信息")) {
            val cancel = CancelAccountDialog(a, step)
            cancel.show()
            assertTrue(cancel.text(R.id.whqln).startsWith(warning))
            assertEquals(step == 1, cancel.text(R.id.hhqhccz) == "确认")
        }
        a.showProgressDialog(R.string.app_name)
        // Idling lets the posted fragment transaction run so the tag lookup finds the dialog; the
        // same is needed after dismissal before isAdded turns false.
        ShadowLooper.idleMainLooper()
        val progress = a.supportFragmentManager.findFragmentByTag("progressDialogFragment") as DialogFragment
        // The dialog shows the string it was given, app_name here.
        assertEquals("电池管家", progress.requireView().findViewById<TextView>(R.id.yybgzth).text.toString())
        a.dismissProgressDialog()
        ShadowLooper.idleMainLooper()
        assertFalse(progress.isAdded)
    }

    @Test // the blank screen, the bars and their animation, the default load-more view
    fun views() {
        val a = open(TRSGDHNL::class.java)
        // The content root's first child has no children.
        assertEquals(0, (a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).childCount)
        val label = ProgressLabelView(a)
        // measure(0, 0) passes UNSPECIFIED specs, so the measured size equals the pixel size of
        // the fbvp_mwcmo art.
        label.measure(0, 0)
        val art = BitmapFactory.decodeResource(a.resources, R.mipmap.fbvp_mwcmo)
        assertEquals(listOf(art.width, art.height), listOf(label.measuredWidth, label.measuredHeight))
        label.layout(0, 0, art.width, art.height)
        val drawn = ArrayList<String>()
        label.draw(object : Canvas(Bitmap.createBitmap(art.width, art.height, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(b: Bitmap, left: Float, top: Float, paint: Paint?) { drawn += "art"; super.drawBitmap(b, left, top, paint) }
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn += text; super.drawText(text, x, y, paint) }
        })
        // With no setProgress call, the label draws the art twice and then the text 50%.
        assertEquals(listOf("art", "art", "50%"), drawn) // the percentage over its label's art
        val bar = TRSGDHJT(a)
        bar.setProgress(40)
        bar.layout(0, 0, 600, 120)
        // At progress 40, TRSGDHJT draws exactly two paths.
        assertEquals(2, pathColours(bar).size)
        val anim = BatteryBarView(a)
        anim.setProgress(40)
        anim.layout(0, 0, 600, 120)
        // The #FFEEEC colour marks the animation's paths: drawn after startAnim and gone from the
        // next draw after cloesAnim.
        val overlay = Color.parseColor("#FFEEEC")
        anim.startAnim()
        assertTrue(overlay in pathColours(anim))
        anim.cloesAnim()
        assertFalse(overlay in pathColours(anim))
        val more = LoadMoreModuleConfig.defLoadMoreView
        val holder = BaseViewHolder(more.getRootView(FrameLayout(a)))
        // For End, only the third of the four state views, kwdqw_azdhn, is visible.
        more.convert(holder, 0, LoadMoreStatus.End)
        val states = listOf(R.id.urvoox_ohpbee, R.id.mwylzow_kddzo, R.id.kwdqw_azdhn, R.id.snrlxwz_crxl)
        assertEquals(listOf(false, false, true, false), states.map { holder.getView<View>(it).visibility == View.VISIBLE })
    }
}
