/*
 * Binds each PhoneUnit to a row: Glide loads its icon into the image view and its label is set as
 * text. Glide.with(mcontext) ties the image loads to that context's lifecycle.
 */
package com.syvaza.vnnka.apsldk

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.battery.qssdws.R
import com.utjajs.qpaosk.PhoneUnit

class PhoneUnitAdapter(val mcontext: Context) : BaseQuickAdapter<PhoneUnit, BaseViewHolder>(R.layout.ciiw_fihey_ppwxinc) {


    override fun convert(holder: BaseViewHolder, item: PhoneUnit) {
        Glide.with(mcontext).load(item.icon).into(holder.getView<ImageView>(R.id.qpjffg_nwglkqo))
        holder.setText(R.id.pbrrb_mvgqpiq,item.label)
    }

}
