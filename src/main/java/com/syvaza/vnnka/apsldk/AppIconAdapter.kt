/*
 * Binds each AppInfo to one row and shows only its icon, loaded by Glide into the row's image
 * view. Glide.with(mcontext) ties each load to that context's lifecycle.
 */
package com.syvaza.vnnka.apsldk

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.battery.qssdws.R
import com.utjajs.qpaosk.AppInfo

class AppIconAdapter(val mcontext: Context) : BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.exqg_slhunij) {


    override fun convert(holder: BaseViewHolder, item: AppInfo) {
        Glide.with(mcontext).load(item.icon).into(holder.getView<ImageView>(R.id.pfiuvk_qmni))
    }

}
