/*
 * Edits a countdown handed over through the companion field. actionStart stores the bean and
 * starts the screen, and initData reads it back to fill the title and date. The date dialog
 * updates mYear, mMonth and mDay and redraws through showDate. save writes the title and date into
 * that same bean object before passing it to CountdownStore, so the object the caller passed in
 * sees the new values as well.
 */
package com.syvaza.vnnka.yzsnd

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.kijdj.wlaosk.ToastUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.bnvbzm.DateUtil
import com.syvaza.vnnka.bnvbzm.DateSelectDialog
import com.syvaza.vnnka.nhfua.BaseActivity
import com.syvaza.vnnka.yzsnd.ljfhi.CountdownStore
import com.syvaza.vnnka.yzsnd.tduah.CountdownBean

/**
 * Adds or edits one countdown, taken from the companion countdownBean: a title and a date.
 */
class TRSGDHKP : BaseActivity() {
    /**
     * The date being edited; the bean gets these values only in save, so leaving with the back
     * icon changes nothing.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0

    override fun setLayoutId(): Int = R.layout.activity_countdown_edit

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.nfgrcj))
        StatusBarUtils.darkMode(this, false)
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
        ClickUtils.doubleClick(findViewById<TextView>(R.id.countdown_date), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                val dialog = DateSelectDialog(this@TRSGDHKP, mYear, mMonth, mDay)
                dialog.setOnSureListener(object : DateSelectDialog.OnClickListener {
                    override fun sure(year: Int, month: Int, day: Int) {
                        mYear = year
                        mMonth = month
                        mDay = day
                        showDate()
                    }
                })
                dialog.show()
            }
        })
        ClickUtils.doubleClick(findViewById<TextView>(R.id.countdown_save), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                save()
            }
        })
    }

    override fun initData() {
        val bean = countdownBean ?: CountdownBean()
        findViewById<TextView>(R.id.txannx_blfqic).text = if (bean.id == 0) "添加倒数日" else "编辑倒数日"
        findViewById<EditText>(R.id.countdown_title).setText(bean.title)
        // A year of 0 marks a bean that has no date yet.
        if (bean.mYear == 0) {
            // A new countdown starts on today's date.
            val today = DateUtil.getCurrentDate()
            mYear = today[0]
            mMonth = today[1]
            mDay = today[2]
        } else {
            mYear = bean.mYear
            mMonth = bean.mMonth
            mDay = bean.mDay
        }
        showDate()
    }

    private fun showDate() {
        // No zero padding: March 7, 2024 shows as 2024-3-7.
        findViewById<TextView>(R.id.countdown_date).text = "$mYear-$mMonth-$mDay"
    }

    private fun save() {
        // Trimmed, so a title of only spaces is refused and a saved title has no outer spaces.
        val title = findViewById<EditText>(R.id.countdown_title).text.toString().trim()
        if (title.isEmpty()) {
            ToastUtils.showShort("请输入倒数日名称")
            return
        }
        val bean = countdownBean ?: CountdownBean()
        bean.title = title
        bean.mYear = mYear
        bean.mMonth = mMonth
        bean.mDay = mDay
        // A bean with id 0 gets its id inside insertCountdown; any other id replaces the stored
        // entry with that id, and nothing is added if no entry matches.
        if (bean.id == 0) {
            CountdownStore.insertCountdown(bean)
        } else {
            CountdownStore.updateCountdown(bean)
        }
        finish()
    }

    companion object {
        // Handed over by actionStart before the screen is opened
        var countdownBean: CountdownBean? = null

        fun actionStart(activity: Activity, bean: CountdownBean) {
            // Set before startActivity so the new screen's initData can read it; a later call
            // overwrites it.
            countdownBean = bean
            activity.startActivity(Intent(activity, TRSGDHKP::class.java))
        }
    }
}
