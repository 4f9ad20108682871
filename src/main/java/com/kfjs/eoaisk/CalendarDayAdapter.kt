package com.kfjs.eoaisk

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kijdj.wlaosk.ChargeHistory
import com.lq.battery.qssdws.R

/**
 * Cells of the month calendar: -1 is a blank cell, any other value a day of the month; days on
 * which the battery was charged (ChargeHistory.historys) are marked.
 */
class CalendarDayAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_calendar_day) {

    override fun convert(holder: BaseViewHolder, item: Int) {
        val day = holder.getView<TextView>(R.id.calendar_day)
        val marked = item != -1 && ChargeHistory.historys.contains(item)
        day.text = if (item == -1) "" else item.toString()
        day.setBackgroundColor(ContextCompat.getColor(context, if (marked) R.color.views_green else R.color.views_transparent))
        day.setTextColor(ContextCompat.getColor(context, if (marked) R.color.views_white else R.color.views_text_dark))
    }
}
