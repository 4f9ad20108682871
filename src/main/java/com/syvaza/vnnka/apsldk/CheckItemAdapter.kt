/*
 * Binds CheckItem rows: each row shows the item text and one of two indicator views, chosen by
 * isComplate. Each branch sets both views because rows are recycled and may still show the
 * previous item's state.
 */
package com.syvaza.vnnka.apsldk

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.battery.qssdws.R

class CheckItemAdapter(val mcontext: Context) : BaseQuickAdapter<CheckItem, BaseViewHolder>(R.layout.ncaahs_xtexwzl_xmrngy) {
    override fun convert(holder: BaseViewHolder, item: CheckItem) {
        holder.setText(R.id.rflphtt_vtyavd, item.content)
        if (!item.isComplate) {
            holder.setVisible(R.id.lrlepwb_kqjxo, true)
            holder.setGone(R.id.zbzjq, true)
        } else {
            holder.setGone(R.id.lrlepwb_kqjxo, true)
            holder.setVisible(R.id.zbzjq, true)
        }
    }
}
