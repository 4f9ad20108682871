/*
 * Multi-type list adapter. Type-1 items show a picture, a title and content, and type-2 items load
 * a native ad into their container through the stored activity. Child clicks on one view in each
 * row are registered for the host to handle.
 */
package com.syvaza.vnnka.ghfja

import android.app.Activity
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.loadGGNative

class CloudAdapter(activity: Activity, data: MutableList<CloudItem>?
) : BaseMultiItemQuickAdapter<CloudItem, BaseViewHolder>(data) {
    private var mActivity:Activity?=null
    init {
        mActivity=activity
        addItemType(1, R.layout.ezojf_vkql)
        addItemType(2, R.layout.tdurajj_qrqet)
        addChildClickViewIds(R.id.pxscrs)

    }
    override fun convert(holder: BaseViewHolder, item: CloudItem) {

        when (holder.itemViewType) {
            1 -> {
                holder.setImageResource(R.id.ufhebuj_cdti, item.picture)
                holder.setText(R.id.stqj, item.title)
                holder.setText(R.id.ojxgs, item.content)
            }
            // Item type 2 hosts a native ad
            2 -> {
                var relativeNativeAd = holder.getView<FrameLayout>(R.id.ltrh_uuypf)
                // The ad is requested every time a type-2 row is bound, including when the row is
                // recycled.
                mActivity?.loadGGNative(relativeNativeAd)

            }
        }
    }
}
