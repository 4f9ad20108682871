/*
 * Shows a battery screen: the level as text and on a TRSGDHJT progress view, an estimated time
 * until full or until empty, and a seven-column calendar of the current month. Both observers
 * watch one BatteryViewModel. The level observer stores the level in a field. The connection
 * observer reads the view model's held level first and falls back to that field. A double click on
 * one view opens TRSGDHLE, and the back image closes the screen.
 */
package com.syvaza.vnnka.jhyfjh

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvaza.vnnka.apsldk.BatteryViewModel
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.soldeto.elapsk.TRSGDHJT
import com.vncmd.oiuajs.loadGGNative
import com.syvaza.vnnka.nhfua.BaseActivity

import java.util.Calendar
import java.util.Date

class TRSGDHLD : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.echgks_qdokm_gywvciw
    }


    /**
     * Last level drawn. It starts at -1, so the first level event always differs from it and gets
     * drawn.
     */
    private var isConnected = false
    private var percent = -1
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPddingSmart(this, findViewById(R.id.nfgrcj))
        StatusBarUtils.darkMode(this)
        MmkvUtils.set("isFirst1", true)
        MmkvUtils.set("isFirst", true)



        val batteryViewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        com.kijdj.wlaosk.ClickUtils.doubleClick(findViewById(R.id.pqcl_agma), object : com.kijdj.wlaosk.ClickUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@TRSGDHLD, TRSGDHLE::class.java))
            }
        })
        batteryViewModel.batteryConnectEventMutableLiveData.observe(this, Observer { batteryConnectEvent ->
            isConnected = batteryConnectEvent.isConnected
            // The latest level, even when this event reaches the screen before the level's own
            // event (as when a recreated screen gets both held values at once).
            val percent = batteryViewModel.batteryChangeEventMutableLiveData.value?.percent ?: percent
            if (isConnected) {
                if (percent == 100) {
                    findViewById<TextView>(R.id.nmrg).text = "已充满"
                } else {
                    // Allows ten minutes per missing percent: at 40% while charging,
                    // (100-40)*10/60f gives 10.0 hours, shown as 10小时0分钟.
                    findViewById<TextView>(R.id.nmrg).text = "预计需要" + getTime((100 - percent) * 10 / 60f) + "充满"
                }
            } else {
                if (percent == 100) {
                    findViewById<TextView>(R.id.nmrg).text = "已充满"
                } else {
                    // Allows ten minutes per remaining percent: at 45% on battery, 45*10/60f gives
                    // 7.5 hours, shown as 7小时30分钟.
                    findViewById<TextView>(R.id.nmrg).text = "预计可用" + getTime(percent * 10 / 60f)
                }
            }
        })

        batteryViewModel.batteryChangeEventMutableLiveData.observe(this, Observer { batteryChangeEvent ->
            if (percent != batteryChangeEvent.percent) {
                percent = batteryChangeEvent.percent
                findViewById<TextView>(R.id.zwrzzp).text = "$percent%"
                findViewById<TRSGDHJT>(R.id.iulj).setProgress(percent)
            }
        })
        loadGGNative(findViewById(R.id.xaggno))

        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
        // One column per weekday, with Sunday in the first column because Calendar numbers Sunday
        // as 1.
        findViewById<RecyclerView>(R.id.drzzzu).layoutManager = GridLayoutManager(this, 7)
        val calendarDayAdapter = com.kfjs.eoaisk.CalendarDayAdapter()
        findViewById<RecyclerView>(R.id.drzzzu).adapter = calendarDayAdapter
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val month = calendar[Calendar.MONTH] + 1
        // The month number is computed here, but the day count is simply the size of
        // ChargeHistory.historys.
        findViewById<TextView>(R.id.xwek).text = "${month}月健康充电${com.kijdj.wlaosk.ChargeHistory.historys.size}天"
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val minDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        calendar.set(Calendar.DATE, minDay)
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val list = mutableListOf<Int>()
        // Blank cells (-1) so the first day of the month lands in its weekday column
        for (i in 0..dayOfWeek - 1) {
            // Adds dayOfWeek-1 blanks, so a month that starts on a Wednesday (4) gets three.
            if (i > 0) {
                list.add(-1)
            }
        }
        val nowDays: Int = 1

        for (i in nowDays..maxDay) {
            list.add(i)
        }
        calendarDayAdapter.setNewInstance(list)

    }

    /**
     * Splits fractional hours into whole hours and truncated minutes, so 7.5 gives 7 and 30. The
     * abs calls drop the minus sign from a negative input.
     */
    private fun getTime(l: Float): String {
        val i = l.toInt()
        val j = ((l - i) * 60).toInt()
        return "${Math.abs(i)}小时${Math.abs(j)}分钟"
    }

    override fun initData() {

    }

}
