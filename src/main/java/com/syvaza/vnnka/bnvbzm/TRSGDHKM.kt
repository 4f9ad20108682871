package com.syvaza.vnnka.bnvbzm

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.lq.battery.qssdws.ui.wish.WishAdapter
import com.vncmd.oiuajs.loadGGNative
import com.vncmd.oiuajs.loadInter
import com.syvaza.vnnka.nhfua.BaseActivity

class TRSGDHKM : BaseActivity() {
    private var wishAdapter: WishAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.lntkvv_ygos
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        //banner
        val bannerContainer = findViewById<FrameLayout>(R.id.adyb)
        loadGGNative(this, bannerContainer)
        //trans
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.ehvvs))
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // The layout manager and adapter are rebuilt on every resume, so the list always shows
        // WishStore.wishList as it is at that moment.
        findViewById<RecyclerView>(R.id.vohreo_nlfgcl).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        wishAdapter = WishAdapter(this)
        findViewById<RecyclerView>(R.id.vohreo_nlfgcl).adapter = wishAdapter

        // An empty list hides the RecyclerView and shows the placeholder layout instead.
        if (WishStore.getWishList().size > 0) {
            findViewById<RecyclerView>(R.id.vohreo_nlfgcl).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ehwh_grdur).visibility = View.GONE
            wishAdapter?.setNewInstance(WishStore.getWishList())
        } else {
            findViewById<RecyclerView>(R.id.vohreo_nlfgcl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ehwh_grdur).visibility = View.VISIBLE
        }

        // Set again on each new adapter. The cast requires every item to be a WishBean, and the
        // detail screen opens only after loadInter calls back.
        wishAdapter?.setOnItemClickListener { adapter, view, position ->
            loadInter(this) {
                val item = adapter.getItem(position) as WishBean
                TRSGDHKN.actionStart(this, item)
            }
        }
    }


}
