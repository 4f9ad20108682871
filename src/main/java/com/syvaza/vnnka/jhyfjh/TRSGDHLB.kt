/*
 * Runs a timed optimization sequence. A Flowable ticks 0 to 6 on the main thread, and each tick
 * shows a status text, then changes a system setting or stores a flag in MMKV. The last tick opens
 * TRSGDHLC and finishes this screen, about 4.8 s after the sequence starts. The back key is
 * swallowed for the whole sequence. The Disposable in subscribe is disposed in onDestroy, so no
 * later tick touches a destroyed screen.
 */
package com.syvaza.vnnka.jhyfjh

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.kijdj.wlaosk.MmkvUtils
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.BaseActivity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**应用优化*/
class TRSGDHLB : BaseActivity(){
    private var subscribe: Disposable? = null

    override fun setLayoutId(): Int = R.layout.fmrfwfp_xymsj

    override fun initData() {}

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Written every time this screen is created, before the first tick arrives.
        MmkvUtils.set("isFirst1",true)
        // The intervalRange arguments are start 0, count 7, initial delay 0 and period 800, so
        // values 0..6 arrive at 0, 800, … 4800 ms. The backpressure buffer keeps every tick if the
        // main thread lags, so each step runs once and in order.
        subscribe = Flowable.intervalRange(0,7,0,800,TimeUnit.MILLISECONDS).onBackpressureBuffer()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { it->
                Log.e("123:","==$it")
                // Each nested test lets through only values that are not its own. Value 0 takes
                // the outermost else, value 1 the next one in, and so on inward to value 6.
                if (it == null || it != 0.toLong()){
                    if (it == null || it != 1.toLong()){
                        if (it == null || it != 2.toLong()){
                            if (it == null || it != 3.toLong()){
                                if (it == null || it != 4.toLong()){
                                    if (it == null || it != 5.toLong()){
                                        // Value 6 is the last tick; anything else that reaches
                                        // this point does nothing.
                                        if (it == null || it != 6.toLong()){
                                        }else {
                                            toOptFinish()
                                        }
                                    }else {
                                        // Ticks 3 to 5 only store false flags in MMKV; these
                                        // branches change no system setting.
                                        findViewById<TextView>(R.id.whqln).text ="关闭蓝牙中…"
                                        MmkvUtils.set("bluetooth",false)
                                    }
                                }else {
                                    findViewById<TextView>(R.id.whqln).text ="关闭触控震动中…"
                                    MmkvUtils.set("shock",false)

                                }
                            }else {
                                findViewById<TextView>(R.id.whqln).text ="关闭自动同步中…"
                                MmkvUtils.set("synchro",false)
                            }
                        }else {
                            findViewById<TextView>(R.id.whqln).text ="关闭屏幕旋转中…"
                            // Writing 0 to accelerometer_rotation turns off auto-rotate.
                            Settings.System.putInt(contentResolver, "accelerometer_rotation", 0)
                            MmkvUtils.set("screen_rotation",false)
                        }
                    }else {
                        findViewById<TextView>(R.id.whqln).text ="调节亮度模式中…"
                        Settings.System.putInt(
                            contentResolver,
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                        )
                        // Manual mode is set first, so automatic adjustment does not replace the
                        // fixed level 63.
                        Settings.System.putInt(contentResolver,
                            Settings.System.SCREEN_BRIGHTNESS, 63)
                        MmkvUtils.set("light_level",0)
                    }
                }else {
                    findViewById<TextView>(R.id.whqln).text ="调节息屏时间中…"
                    // SCREEN_OFF_TIMEOUT is in milliseconds, so 15000 turns the screen off after
                    // 15 seconds idle.
                    Settings.System.putInt(contentResolver,Settings.System.SCREEN_OFF_TIMEOUT,15000)
                }
            }
            .subscribe()

    }

    private fun toOptFinish(){
        // Stops a second TRSGDHLC from being started if this screen is already closing.
        if (isFinishing)return
        startActivity(Intent(this@TRSGDHLB,TRSGDHLC::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscribe?.dispose()
    }

    override fun onBackPressed() {}
    /**
     * Returning true for the back key, on both down and up events, ends its handling here, so
     * onBackPressed is not reached. That method's empty body covers any other route to it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode==KeyEvent.KEYCODE_BACK) true else super.dispatchKeyEvent(event)
    }
}
