/*
 * Shows a completion screen whose headline text is picked by the integer extra "from_statu". For
 * status 11 it also runs a countdown label, and that timer is cancelled in onDestroy.
 */
package com.syvaza.vnnka.jhyfjh

import android.os.Bundle
import android.os.CountDownTimer

import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.loadGGNative
import com.syvaza.vnnka.nhfua.BaseActivity

import kotlinx.android.synthetic.main.seisnxi_dvhfh.*

class TRSGDHKH : BaseActivity() {
    // Assigned only when the status is 11 and null otherwise, so the safe calls on it cover every
    // status.
    private var timer: CountDownTimer? = null
    override fun setLayoutId(): Int {
        return R.layout.seisnxi_dvhfh
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, hzdjgn)

        StatusBarUtils.darkMode(this,true)


        // A missing extra counts as 1. Values other than 1, 2, 5 and 11 leave riluqu with whatever
        // text the layout gives it.
        val fromStatu = intent.getIntExtra("from_statu", 1);

        if (fromStatu == 1) {
            riluqu.text = "手机优化完成"
        } else if (fromStatu == 2) {
            riluqu.text = "清理垃圾完成"

        } else if (fromStatu == 5) {
            riluqu.text = "微信专清完成"

        } else if (fromStatu == 11) {
            riluqu.text = "手机降温完成"
            whqln.text = "已完成降温"
            ybgim_yxejks.text = "60s后达到最佳效果"

            // A 61-second timer ticking each second; integer division truncates, so 59999 ms
            // remaining shows as "59s".
            timer = object : CountDownTimer(61 * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    ybgim_yxejks.text = "${(millisUntilFinished / 1000)}s后达到最佳效果"
                }

                override fun onFinish() {
                }
            }
            timer?.start()
        }


        oxqrb_okjj.setOnClickListener { finish() }

        loadGGNative(this, yjlz_gfzj);

    }

    private fun showAirus() {
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any pending ticks so they no longer write to this activity's views after it is
        // destroyed.
        timer?.cancel()
    }
}
