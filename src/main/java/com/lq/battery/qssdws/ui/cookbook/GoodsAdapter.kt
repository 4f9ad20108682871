package com.lq.battery.qssdws.ui.cookbook

import android.app.Activity
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.uiodk.GoodsBean

/**
 * Goods rows of the shopping-list editor. Name and count are typed straight into the row's
 * item; the tick and remove buttons are child clicks handled by the editor.
 */
class GoodsAdapter(activity: Activity) : BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_shopping_goods) {

    init {
        addChildClickViewIds(R.id.rigns, R.id.kjzimkj_hecler)
    }

    override fun convert(holder: BaseViewHolder, item: GoodsBean) {
        bindEdit(holder.getView(R.id.goods_name), item.name) { item.name = it }
        bindEdit(holder.getView(R.id.goods_count), item.count) { item.count = it }
        val tick = holder.getView<TextView>(R.id.rigns)
        tick.setText(if (item.isChoose) R.string.views_goods_bought else R.string.views_goods_not_bought)
        tick.setBackgroundColor(
            ContextCompat.getColor(context, if (item.isChoose) R.color.views_green else R.color.views_gray)
        )
    }

    /**
     * A recycled row still carries the watcher of the item it showed before: that one is removed
     * first so typing only changes the item now shown.
     */
    private fun bindEdit(edit: EditText, value: String, save: (String) -> Unit) {
        (edit.tag as? TextWatcher)?.let { edit.removeTextChangedListener(it) }
        edit.setText(value)
        edit.tag = edit.doAfterTextChanged { save(it?.toString() ?: "") }
    }
}
