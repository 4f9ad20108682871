/*
 * Lowers the stored PhoneStats deepSize by a random amount and hands it to the tedgafs number view
 * for three seconds. When that view ends it opens TRSGDHKH with status 1, and it jumps there
 * directly if "deepscan_time" is under five minutes old. The reduced size is written back, so each
 * run starts from the previous run's lowered value.
 */
package com.syvaza.vnnka.jhyfjh

import android.os.Bundle
import android.view.KeyEvent

import com.gyf.immersionbar.ImmersionBar
import com.kijdj.wlaosk.NumberUtils
import com.kijdj.wlaosk.SpUtils
import com.lq.battery.qssdws.R
import com.solvaren.pmnvj.PhoneStats
import com.umeng.analytics.MobclickAgent
import com.syvaza.vnnka.nhfua.BaseActivity

import java.util.Date
import java.util.Random

import kotlinx.android.synthetic.main.vnth_spsq.*

import org.jetbrains.anko.startActivity

class TRSGDHKX : BaseActivity() {


    override fun setLayoutId() = R.layout.vnth_spsq

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "yjsdw_deepclear")


        val lastTime = SpUtils.getInstance().getLong("deepscan_time");
        val currentTime = Date().time;
        if (currentTime - lastTime < 5 * 60 * 1000) {
            // 跳转到结果页
            startActivity<TRSGDHKH>("from_statu" to 1)
            finish()
        }

        tedgafs.setDuration(3000)
        // finish() on the shortcut path does not leave initView, so this check stops the remaining
        // setup.
        if (isFinishing) return
        // 1 + nextInt(4) is 1 to 4, giving a cut of 0.1 to 0.4; for example, 5.0 − 0.3 = 4.7
        // before it goes through NumberUtils.round with 1.
        val deepSize = NumberUtils.round(PhoneStats.getInstance().deepSize - (1 + Random().nextInt(4)) * 0.1, 1);
        PhoneStats.getInstance().setDeepSize(deepSize);
        tedgafs.setNumberString(PhoneStats.getInstance().deepSize.toString(), "0");
        tedgafs.setPostfixString("GB");
        // Does nothing if the activity is already finishing, such as after the shortcut path.
        tedgafs.setOnEndLisenter {
            if (isFinishing) {
                return@setOnEndLisenter
            }

            startActivity<TRSGDHKH>("from_statu" to 1)
            finish()
        }


    }

    override fun initData() {
        SpUtils.getInstance().put("deepscan_time", Date().time);
    }

    /**
     * Consumes every back key event, so the screen stays open until the number view's end listener
     * moves on.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }
}
