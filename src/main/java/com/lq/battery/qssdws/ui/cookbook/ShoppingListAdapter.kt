package com.lq.battery.qssdws.ui.cookbook

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.uiodk.CookbookBean

/**
 * Rows of the shopping lists: title, date and the goods, one per line with a mark for those
 * already bought. Delete and edit are child clicks.
 */
class ShoppingListAdapter(activity: Activity) : BaseQuickAdapter<CookbookBean, BaseViewHolder>(R.layout.item_shopping_list) {

    init {
        addChildClickViewIds(R.id.kjzimkj_hecler, R.id.phbtlmo_gogjbut)
    }

    override fun convert(holder: BaseViewHolder, item: CookbookBean) {
        holder.setText(R.id.shopping_list_title, item.title)
        holder.setText(R.id.shopping_list_time, item.time)
        holder.setText(R.id.shopping_list_goods, item.goods.orEmpty().filterNotNull().joinToString("\n") {
            (if (it.isChoose) "✔ " else "○ ") + it.name + " × " + it.count
        })
    }
}
