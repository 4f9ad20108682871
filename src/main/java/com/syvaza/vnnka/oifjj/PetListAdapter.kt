/*
 * Binds each PetData row: the name goes into one text view and the picture into the view at
 * ounma_wmgokkn. All four corners are rounded with radius 15 and margin 0, and the image is sized
 * for 80dp through DensityUtils.
 */
package com.syvaza.vnnka.oifjj

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kijdj.wlaosk.DensityUtils
import com.lq.battery.qssdws.R
import com.xd.memo.fourseasons.bean.PetData

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class PetListAdapter : BaseQuickAdapter<PetData, BaseViewHolder>(R.layout.qyhpnp_paxbx_pldacgr) {
    override fun convert(holder: BaseViewHolder, item: PetData) {
        holder.setText(R.id.ujdkrww_xkuxf,item.name)
        val view = holder.getView<TRSGDHKC>(R.id.ounma_wmgokkn)
        view.setTransformation(
            RoundedCornersTransformation(15, 0,
                RoundedCornersTransformation.CornerType.ALL))
        view.setImageResource1(item.pic, DensityUtils.dp2px(80F))
    }
}
