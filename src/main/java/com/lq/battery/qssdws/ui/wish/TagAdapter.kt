package com.lq.battery.qssdws.ui.wish

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lq.battery.qssdws.R

/**
 *  recyclerAdapter适配器
 */
class TagAdapter(var mcontext:Context,var type:Int):
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.sxrjj_fzpk,null){

    init {
        // Registers the tag body and the delete icon so taps on them reach the adapter's
        // child-click listener instead of the item-click listener.
        addChildClickViewIds(R.id.olhlds)
        addChildClickViewIds(R.id.kjzimkj_hecler)
    }

    override fun convert(holder:BaseViewHolder, item:String) {
      // An "add" entry shows the fixed label "标签" and hides the delete icon, whatever the type.
      if(item == "add"){
          holder.setVisible(2131297780,true)
          holder.setText(R.id.jqpv_fkdja,"标签")
          holder.getView<ImageView>(R.id.kjzimkj_hecler).visibility = View.INVISIBLE
      }else{
          holder.setGone(2131297780,true)
          holder.setText(R.id.jqpv_fkdja,item)
          // Only type 1 shows the delete icon. Every other type shows a plain tag with the icon
          // hidden.
          if(type == 1){ //选择的标签
              holder.setBackgroundResource(R.id.olhlds,R.drawable.xqzs_jmdzsqt_yizbu)
              holder.setTextColor(R.id.jqpv_fkdja,context.getColor(R.color.xosafhn))
              holder.getView<ImageView>(R.id.kjzimkj_hecler).visibility = View.VISIBLE
          }else{//创建标签页面的标签
              holder.setBackgroundResource(R.id.olhlds,R.drawable.puqcw_hfyn)
              holder.setTextColor(R.id.jqpv_fkdja,context.getColor(R.color.pqmu_uouk))
              holder.getView<ImageView>(R.id.kjzimkj_hecler).visibility = View.INVISIBLE
          }

      }
    }
}
