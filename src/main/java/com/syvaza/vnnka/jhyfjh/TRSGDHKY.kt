/*
 * Runs the vyuclfz number view for five seconds, using PhoneStats tem0 and tem as its two values.
 * When it ends, it opens TRSGDHKH with status 11, which starts that screen's 60-second label.
 * initData stores "cooling_time" and posts a "notifi" MessageEvent to the default EventBus, and
 * every onPause posts "show". Back key events are consumed.
 */
package com.syvaza.vnnka.jhyfjh

import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent

import com.bumptech.glide.Glide
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.SpUtils
import com.lq.battery.qssdws.R
import com.solvaren.pmnvj.PhoneStats
import com.umeng.analytics.MobclickAgent
import com.utjajs.qpaosk.MessageEvent
import com.vncmd.oiuajs.loadGGNative
import com.syvaza.vnnka.nhfua.BaseActivity

import java.util.Date

import kotlinx.android.synthetic.main.nmqxse_xlfcm_uwmed.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class TRSGDHKY : BaseActivity() {
    override fun setLayoutId() = R.layout.nmqxse_xlfcm_uwmed

    override fun initView(savedInstanceState: Bundle?) {
        loadGGNative(this, rkvbqgk_meszvh);

        MobclickAgent.onEvent(this, "paqlds_dcjw")

        StatusBarUtils.setPaddingSmart(this,thqc)
        vyuclfz.setDuration(5000)

        // tem0 becomes a string through toString, and tem becomes one by being concatenated onto
        // an empty string.
        vyuclfz.setNumberString(PhoneStats.getInstance().tem0.toString(), ""+PhoneStats.getInstance().tem);
        vyuclfz.setOnEndLisenter {
            if (isFinishing) {
                return@setOnEndLisenter
            }

            // Status 11 makes TRSGDHKH show the cooling texts and start its countdown.
            startActivity<TRSGDHKH>("from_statu" to 11)
            finish()
        }
    }

    private val cdTimer = object : CountDownTimer(3 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            if (isFinishing) {
                return
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        cdTimer.cancel()
        finish()
        Glide.with(this@TRSGDHKY).pauseRequests()
    }

    override fun initData() {
        SpUtils.getInstance().put("cooling_time", Date().time);
        // Posted to the default EventBus; whatever handles "notifi" lies outside this class.
        EventBus.getDefault().post(MessageEvent.getInstance("notifi"))

    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event)
    }
    override fun onPause() {
        super.onPause()
        // Posted on every pause, including the one that comes right before finish() in the end
        // listener.
        EventBus.getDefault().post(MessageEvent.getInstance("show"))

    }
}
