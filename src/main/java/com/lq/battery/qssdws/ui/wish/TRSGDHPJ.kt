package com.lq.battery.qssdws.ui.wish

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.bnvbzm.TRSGDHPA

/**
 * 心愿池 recyclerAdapter适配器
 */
class TRSGDHPJ(var mcontext: Context): BaseQuickAdapter<TRSGDHPA, BaseViewHolder>(R.layout.lvutobg_idxmq_remxycb,null){

    private var tagAdapter:TRSGDHPF?=null

    override fun convert(holder: BaseViewHolder, item: TRSGDHPA) {
        holder.setText(R.id.voaps, item.content)
        val recy = holder.getView<RecyclerView>(R.id.highlight)
        // Every bind creates a fresh layout manager and tag adapter for this row, so recycled rows
        // never keep another item's tags.
        recy.layoutManager = FlexboxLayoutManager(context)//设置流式布局
        // Type 2 makes these tags read-only, with no delete icon.
        tagAdapter = TRSGDHPF(context,2)
        recy.adapter = tagAdapter
        tagAdapter?.setNewInstance(item.tags)
        holder.setText(R.id.xios_nkntpplg,"写于" + item.time)
    }
}
