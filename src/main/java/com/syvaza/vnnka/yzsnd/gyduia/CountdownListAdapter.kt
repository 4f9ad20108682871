package com.syvaza.vnnka.yzsnd.gyduia

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.yzsnd.tduah.CountdownBean
import java.util.Calendar

/**
 * Countdown rows: title, date and days left. A row swipes open to edit, put on top and delete
 * (child clicks); binderHelper keeps each row's open state by the countdown's id.
 */
class CountdownListAdapter : BaseQuickAdapter<CountdownBean, BaseViewHolder>(R.layout.item_countdown) {

    val binderHelper = ViewBinderHelper()

    init {
        addChildClickViewIds(R.id.vbrsqwg, R.id.nprkgn, R.id.ipzgjwgm)
    }

    override fun convert(holder: BaseViewHolder, item: CountdownBean) {
        binderHelper.bind(holder.getView<SwipeRevealLayout>(R.id.countdown_swipe), item.id.toString())
        holder.setText(R.id.countdown_title, item.title)
        holder.setText(R.id.countdown_date, "${item.mYear}.${item.mMonth}.${item.mDay}")
        val days = daysFromToday(item.mYear, item.mMonth, item.mDay)
        holder.setText(
            R.id.countdown_days, when {
                days > 0 -> "还有${days}天"
                days == 0 -> "就是今天"
                else -> "已过${-days}天"
            }
        )
    }

    /**
     * Whole days from today to the given date (month 1–12); negative once it has passed.
     */
    private fun daysFromToday(year: Int, month: Int, day: Int): Int {
        val today = Calendar.getInstance()
        val target = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day)
        }
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        today.set(Calendar.MILLISECOND, 0)
        return Math.round((target.timeInMillis - today.timeInMillis) / 86400000.0).toInt()
    }
}
