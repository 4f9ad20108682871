/*
 * Waits about four seconds using an RxJava interval, then hands a callback to loadFull that opens
 * TRSGDHKJ and closes this screen. The subscription is disposed on pause and on back press, and a
 * disposed one is restarted on resume. On entry the screen sets the "isFirst1" flag and logs an
 * analytics event, and each pause sets "isFirst".
 */
package com.syvaza.vnnka.jhyfjh

import android.os.Bundle

import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.umeng.analytics.MobclickAgent
import com.vncmd.oiuajs.loadFull
import com.vncmd.oiuajs.loadGGNative
import com.syvaza.vnnka.nhfua.BaseActivity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.ftqz_csgvzsb.*

import org.jetbrains.anko.startActivity

class TRSGDHKI : BaseActivity() {
    override fun setLayoutId() = R.layout.ftqz_csgvzsb

    /**
     * Holds the current countdown so onPause, onBackPressed and toFinish can dispose it and
     * onResume can check whether to start a new one.
     */
    private var mdDisposable: Disposable? = null

    override fun initView(savedInstanceState: Bundle?) {
        MmkvUtils.set("isFirst1", true)
        StatusBarUtils.setPaddingSmart(this, gjlyzbu_npyy)
        StatusBarUtils.darkMode(this, false)
        MobclickAgent.onEvent(this, "yjsdw_battery")

        // A double click on the top bar goes through onBackPressed, which disposes the countdown
        // before leaving.
        ClickUtils.doubleClick(gjlyzbu_npyy,object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }

        })
        startTest()
        loadGGNative(this, yjlz_gfzj)

    }

    override fun initData() {
    }

    private fun startTest() {
        // Emits 0 to 3, the first after one second and then one per second, so doComplete runs
        // about four seconds after subscribing.
        mdDisposable = Flowable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {

                }
                .doOnComplete {
                    toFinish()
                }
                .subscribe()
    }

    private fun toFinish() {
        // Navigation, dispose and finish run inside the callback given to loadFull, not at the
        // moment the countdown completes.
        loadFull(this) {
            startActivity<TRSGDHKJ>()
            mdDisposable?.dispose()
            finish()
        }

    }

    override fun onBackPressed() {
        if (mdDisposable != null)
            mdDisposable?.dispose()
        super.onBackPressed()
    }

    // The countdown stopped in onPause starts again from the beginning on return.
    override fun onResume() {
        super.onResume()
        // A null subscription compares as not disposed, so nothing restarts here until startTest
        // has run at least once.
        if (mdDisposable?.isDisposed == true)
            startTest()
    }

    override fun onPause() {
        super.onPause()
        if (mdDisposable != null)
            mdDisposable?.dispose()
        MmkvUtils.set("isFirst", true)

    }
}
