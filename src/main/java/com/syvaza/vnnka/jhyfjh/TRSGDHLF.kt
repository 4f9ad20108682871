/*
 * Shows a charging screen driven by two BatteryViewModel LiveData streams. Connection events close
 * the screen once the charger is disconnected. Battery change events refresh the percent text, the
 * TRSGDHJV gauge, a battery image chosen by percent range and a remaining-time estimate, and
 * record each reading in ChargeHistory. The close icon, a disconnect and the back key all set
 * result 401 before finishing.
 */
package com.syvaza.vnnka.jhyfjh

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.syvaza.vnnka.apsldk.BatteryViewModel
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.ChargeHistory
import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.soldeto.elapsk.TRSGDHJV
import com.solvaren.pmnvj.PhoneStats
import com.vncmd.oiuajs.loadGGNative
import com.syvaza.vnnka.nhfua.BaseActivity

import kotlin.math.abs

class TRSGDHLF : BaseActivity() {


    override fun setLayoutId() = R.layout.eumahtj_gbfs

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        MmkvUtils.set("isFirst1", true)
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener {
            setResult(401, Intent())
            finish()
        }

        StatusBarUtils.setPddingSmart(this, findViewById<RelativeLayout>(R.id.wrpw_pklz))

        // Reads the stored counter, adds one and writes it back, so each initView call raises it
        // by exactly one.
        val chargingCount = MmkvUtils.getInt("open_power_charging_count") + 1
        MmkvUtils.set("open_power_charging_count", chargingCount)

        val mainViewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)

        // Both observers use the activity as lifecycle owner, so updates stop when it is
        // destroyed.
        mainViewModel.batteryConnectEventMutableLiveData.observe(this, Observer {
            if (!it.isConnected) {
                setResult(401, Intent())
                finish()
                return@Observer
            }
        })

        mainViewModel.batteryChangeEventMutableLiveData.observe(this, Observer {
            val progress = it.percent;
            findViewById<TextView>(R.id.wieglvh_wfrl).text = "${it.percent}%"
            findViewById<TRSGDHJV>(R.id.myfg).setValue(it.percent.toFloat())
            findViewById<TRSGDHJV>(R.id.myfg).setMaxValue(100f)

            // Ranges are checked in order: 20 picks the second image and 96 the last. A negative
            // percent matches no branch, so the image stays as it was.
            if (progress in 0..4) {
                findViewById<ImageView>(R.id.ivwbq_aammwhr).setImageResource(R.mipmap.hrbx_cwpfyap)
            } else if (progress in 5..20) {
                findViewById<ImageView>(R.id.ivwbq_aammwhr).setImageResource(R.mipmap.koxvuh_zwkrex_cqsdb)
            } else if (progress in 21..50) {
                findViewById<ImageView>(R.id.ivwbq_aammwhr).setImageResource(R.mipmap.siyz_mpyppfr_drerhla)
            } else if (progress in 51..95) {
                findViewById<ImageView>(R.id.ivwbq_aammwhr).setImageResource(R.mipmap.owtuxr_xvhde_wovm)
            } else if (progress > 95) {
                findViewById<ImageView>(R.id.ivwbq_aammwhr).setImageResource(R.mipmap.ptur_gxox_dyxi)
            }

            if (progress != 100) {
                // Estimated remaining time: ten minutes per missing percent, in hours
                val t: String = getTime(10f * (100 - progress) / 60, 0)
                val sp: SpannableString = SpannableString(t)
                // The indexOf bounds depend on the fixed format getTime returns, so only the unit
                // characters are sized to 14 dp. The digits keep the view's own size.
                sp.setSpan(
                    AbsoluteSizeSpan(14, true),
                    t.indexOf("小"),
                    t.indexOf("时") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sp.setSpan(
                    AbsoluteSizeSpan(14, true),
                    t.indexOf("分"),
                    t.indexOf("钟") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                findViewById<TextView>(R.id.ryquvtm_ktaafpu).text = sp;
                findViewById<TextView>(R.id.ryquvtm_ktaafpu).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ybgim_yxejks).text = "充电预估"
            } else {
                findViewById<TextView>(R.id.ryquvtm_ktaafpu).visibility = View.GONE
                findViewById<TextView>(R.id.ybgim_yxejks).text = "已充满"
            }

            // Runs on every change event, including at 100%.
            ChargeHistory.updateHistory(System.currentTimeMillis(), it.percent)
        })

        loadGGNative(findViewById<FrameLayout>(R.id.qddfvua_gcqs))
    }

    /**
     * The integer part of f becomes hours, and the truncated fraction times 60 becomes minutes.
     * For example, 2.75 gives 2 hours 45 minutes. Only type 1 also stores f in PhoneStats, and
     * this activity passes 0.
     */
    private fun getTime(f: Float, type: Int): String {
        val time2 = f.toInt()
        val m2 = (((f - time2) * 60)).toInt()
        if (type == 1) {
            PhoneStats.getInstance().setSaveTime(f)
        }
        return abs(time2).toString() + "小时" + abs(m2) + "分钟"
    }

    /**
     * Back returns the same result code as the close icon.
     */
    override fun onBackPressed() {
        setResult(401, Intent())
        finish()
        super.onBackPressed()
    }
}
