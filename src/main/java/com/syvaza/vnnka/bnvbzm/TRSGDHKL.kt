/*
 * Sets up a screen around the wish list. initView fills the banner container through loadGGNative,
 * pads the top bar for the status bar and wires three controls: the back icon finishes, and two
 * views guarded by ClickUtils.doubleClick open the list screen TRSGDHKM or TRSGDHKN, through the
 * loadInter and loadFull callbacks. onResume refreshes the wish count from WishStore, and two MMKV
 * flags are written, one at view setup and one on pause.
 */
package com.syvaza.vnnka.bnvbzm

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.loadFull
import com.vncmd.oiuajs.loadGGNative
import com.vncmd.oiuajs.loadInter
import com.syvaza.vnnka.nhfua.BaseActivity

import org.jetbrains.anko.startActivity

class TRSGDHKL : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.zsybww_cajgcpd
    }

    override fun onPause() {
        super.onPause()
        // This runs on every pause, so the flag is already true as soon as the user has left this
        // screen once.
        MmkvUtils.set("isFirst", true)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // This runs each time the view is built, which is before onPause can first set "isFirst".
        MmkvUtils.set("isFirst1", true)
        //banner
        val bannerContainer = findViewById<FrameLayout>(R.id.aqnyr_jitrzv)
        loadGGNative(this, bannerContainer)
        //trans
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.ekrdyog))
        StatusBarUtils.darkMode(this, false)
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
        val battery = findViewById<ImageView>(R.id.cacd)
        // TRSGDHKM opens only after loadInter invokes its callback, and only on the click that
        // ClickUtils.doubleClick passes through.
        ClickUtils.doubleClick(battery, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@TRSGDHKL) {
                    this@TRSGDHKL.startActivity<TRSGDHKM>()
                }
            }
        })
        val andUnlock = findViewById<TextView>(R.id.wffhzmt)
        ClickUtils.doubleClick(andUnlock, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // TRSGDHKN is started with a freshly constructed WishBean, whereas TRSGDHKM passes
                // the item that was picked.
                loadFull(this@TRSGDHKL) {
                    TRSGDHKN.actionStart(this@TRSGDHKL, WishBean())
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The count is refreshed on resume, not in initView, so it shows wishes added on other
        // screens after returning; an empty list shows "0".
        findViewById<TextView>(R.id.xqln_ippx).text = WishStore.getWishList().size.toString()
    }

}
