package com.lq.battery.qssdws.ui.wish

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.bnvbzm.WishBean

/**
 * 心愿池 recyclerAdapter适配器
 */
class WishAdapter(var mcontext: Context): BaseQuickAdapter<WishBean, BaseViewHolder>(R.layout.lvutobg_idxmq_remxycb,null){

    private var tagAdapter:TagAdapter?=null

    override fun convert(holder: BaseViewHolder, item: WishBean) {
        holder.setText(R.id.voaps, item.content)
        val recy = holder.getView<RecyclerView>(R.id.highlight)
        // Every bind creates a fresh layout manager and tag adapter for this row, so recycled rows
        // never keep another item's tags.
        recy.layoutManager = FlexboxLayoutManager(context)//设置流式布局
        // Type 2 makes these tags read-only, with no delete icon.
        tagAdapter = TagAdapter(context,2)
        recy.adapter = tagAdapter
        tagAdapter?.setNewInstance(item.tags)
        holder.setText(R.id.xios_nkntpplg,"写于" + item.time)
    }
}
