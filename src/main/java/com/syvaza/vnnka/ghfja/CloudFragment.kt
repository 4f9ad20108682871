/*
 * Shows a fixed guide of cloud types as a vertical list and lets the user copy a card's
 * description. initView, which BaseFragment runs the first time the fragment is shown, connects
 * the list to a CloudAdapter filled by cloudImageUrls. It then registers a child-click handler
 * that reads the clicked CloudItem from the adapter's data. The copy to the clipboard and its
 * toast run only inside the block given to loadInter.
 */
package com.syvaza.vnnka.ghfja

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.loadGGNative
import com.vncmd.oiuajs.loadInter
import com.syvaza.vnnka.nhfua.BaseFragment

class CloudFragment : BaseFragment() {

    override fun setLayoutResId(): Int {
        return R.layout.alhwc_afosw
    }


   private var cloudAdapter: CloudAdapter?=null

    override fun initView() {
        requireActivity().loadGGNative(requireView().findViewById<FrameLayout>(R.id.xgaea))
        StatusBarUtils.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.ekrdyog))

        StatusBarUtils.darkMode(requireActivity())

        requireView().findViewById<RecyclerView>(R.id.depvo_jszjiw).layoutManager = LinearLayoutManager(requireActivity()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        requireView().findViewById<RecyclerView>(R.id.depvo_jszjiw).itemAnimator = null
        // The adapter gets the same dataList instance that cloudImageUrls fills, so the fragment
        // and the adapter share one list.
        cloudAdapter = CloudAdapter(requireActivity(), cloudImageUrls())
        requireView().findViewById<RecyclerView>(R.id.depvo_jszjiw).adapter = cloudAdapter


        // Every item takes one span, whatever its type or position.
        cloudAdapter!!.setGridSpanSizeLookup { _, _, _ ->
            1
        }

        // Copy the item's description to the clipboard after the interstitial
        cloudAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as CloudItem
            // Only the child with id pxscrs reacts; clicks on any other child pass through the
            // when and do nothing.
            when(view.id){
                R.id.pxscrs -> {
                    requireActivity().loadInter {
                        val clipboardManager =
                            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The copied text is the item's content, not its title.
                        val clipData = ClipData.newPlainText("Label", item.content)
                        clipboardManager.setPrimaryClip(clipData)
                        Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
    /**
     * Kept as a field and cleared at the start of cloudImageUrls, so a second initView after the
     * view is recreated rebuilds the list instead of doubling it.
     */
    private val dataList = mutableListOf<CloudItem>()
    /**
     * Returns eight itemType 1 cloud entries with the itemType 2 entry at index 1, so the adapter
     * sees nine rows and the placeholder comes second.
     */
    private fun cloudImageUrls(): MutableList<CloudItem> {
        dataList.clear()
        dataList.add(CloudItem(1, R.mipmap.atohzak_dfxjoyw, "积雨云", "积雨云云顶通常呈扁平的，呈砧状或羽状，是少数可以跨越低层、中层和高层的云彩之一。当看到积雨云的时，你可以合理推测附近或许会受到恶劣天气（如降雨/冰雹）的影响。", 1))
        // Ad placeholder entry
        dataList.add(CloudItem(-1, -1, "", "", 2))
        dataList.add(CloudItem(2, R.mipmap.xvejnjk_rlcoco_jugbe, "雨层云", "雨层云可以从大气层的中低层延伸出来，云层的厚度足以遮住太阳。无论何时，只要局部地区有持续的降雨或降雪(或预报提示有降雪)，它们就会产生。", 1))
        dataList.add(CloudItem(3, R.mipmap.ztopaq_yoneibz, "积云", "积云的顶部是圆形的，膨胀的，在阳光照射下呈现明亮的白色,其底部却较为平坦，相对来说黑暗。当某处天气晴朗，阳光充足，积云会在上午时分出现，成长，直至傍晚消失。", 1))
        dataList.add(CloudItem(4, R.mipmap.vycuk_uyiwu, "层积云", "在多云的天气把积云铺满天空，在大气中有弱对流时，就会得到低矮、蓬松、灰或白色的，下面带有黑暗蜂窝状外观的云层一一层积云。", 1))
        dataList.add(CloudItem(5, R.mipmap.xzsg_shmym, "卷积云", "卷积云是由冰晶组成的生长在高海拔地区的小型白色云团，它们比高积云和层积云的个别云丘要小上许多，肉眼见只有颗粒大小。卷积云在日常少见,而且出现时长短暂，你偶尔会在冬天晴朗的时候看到它们。", 1))
        dataList.add(CloudItem(6, R.mipmap.dazzybk_hryn, "卷云", "卷云是由微小的冰晶组成的薄薄的、白色的、纤细的几缕云，通常产生在晴朗的天气。卷云有时也会在暖锋和大规模风暴到来之前形成，所以也预示着风暴可能会来临。", 1))
        dataList.add(CloudItem(7, R.mipmap.mqubww_uigqvpd_fopg, "高层云", "高层云，属中云族。偶尔呈悬球状，分布范围较广，会遮蔽局部或全部天空，颜色呈灰白或灰蓝。高层云的出现表明该地区有上升空气，通常倾向在暖锋或闭塞锋之前形成；在冷锋，也可和积云一起出现。", 1))
        dataList.add(CloudItem(8, R.mipmap.zubyix_nszw, "碎层云", "碎层云,层云的一种，是由层云分裂或由雾抬升而成的不规则碎片。该云形状多变，呈灰色或暗灰色，相比于碎积云颜色更深、结构更为分散，垂直延伸的程度更小。", 1))
        return dataList
    }

    /**
     * Nothing to load here, because initView builds all the data synchronously.
     */
    override fun initData() {
    }


}
