/*
 * Waits two seconds and then opens TRSGDHKH with status 2, unless the stored "speed_time" stamp is
 * less than five minutes old, in which case it goes there at once. On each full run it stores a
 * random "net_speed" value, and initData stores the current time under "speed_time". Back key
 * events are consumed in dispatchKeyEvent.
 */
package com.syvaza.vnnka.jhyfjh

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.kijdj.wlaosk.SpUtils
import com.lq.battery.qssdws.R
import com.umeng.analytics.MobclickAgent
import com.syvaza.vnnka.nhfua.BaseActivity

import java.util.Date
import java.util.Random

import org.jetbrains.anko.startActivity

class TRSGDHKR : BaseActivity() {
    override fun setLayoutId() = R.layout.kublw_outmvwg_bllogw

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "yjsdw_phonespeed")

        val lastTime = SpUtils.getInstance().getLong("speed_time");
        val currentTime = Date().time;
        // The window is 300000 ms. A stamp 120000 ms old takes the shortcut; one 300000 ms old
        // does not.
        if (currentTime - lastTime < 5 * 60 * 1000) {
            // 跳转到结果页
            intent = Intent(this, TRSGDHKH::class.java)
            intent.putExtra("from_statu", 2)
            startActivity(intent)
            cdTimer.cancel()
            finish()
        } else {
            // nextInt(10) returns 0 to 9, so speedNum falls between 15 and 24.
            var speedNum = 15 + Random().nextInt(10);
            SpUtils.getInstance().put("net_speed", speedNum);
            cdTimer.start()
        }
    }

    /**
     * Property initializers run while the object is constructed, so cdTimer exists before initView
     * uses it, even though it appears later in the source.
     */
    private val cdTimer = object : CountDownTimer(2 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            // Skips navigation if the activity is already finishing, for example after
            // onBackPressed.
            if (isFinishing) {
                return
            }
            startActivity<TRSGDHKH>("from_statu" to 2)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        cdTimer.cancel()
        finish()
        Glide.with(this@TRSGDHKR).pauseRequests()
    }

    override fun onDestroy() {
        super.onDestroy()
        cdTimer.cancel()
    }

    /**
     * Returns true for every back key event, so the key does not reach the default back handling
     * on this screen.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
        SpUtils.getInstance().put("speed_time", Date().time);
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }
}
