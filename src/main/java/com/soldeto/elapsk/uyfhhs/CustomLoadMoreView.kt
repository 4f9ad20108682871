/*
 * Supplies the footer layout for the adapter's load-more row and picks, from that one inflated
 * layout, the child view shown for each state: loading, complete, end and failed.
 */
package com.soldeto.elapsk.uyfhhs

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.battery.qssdws.R

/**
 * description ：自定义加载更多view
 */
class CustomLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.fjenq_abkhv)
    }

    /**
     * Each getter looks its view up in the holder built from getRootView's layout, so these IDs
     * must exist in that layout.
     */
    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.urvoox_ohpbee)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.mwylzow_kddzo)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.kwdqw_azdhn)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.snrlxwz_crxl)
    }
}
