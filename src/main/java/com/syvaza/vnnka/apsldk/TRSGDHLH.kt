/*
 * Result screen showing the battery level and, when opened with a nonzero "type" extra, a cooling
 * figure. initView first reads the extra to choose the empty-state texts and image. It then
 * subscribes to BatteryViewModel so that every battery event redraws the percentage text, both
 * gauges and the level icon. initData afterwards hands a container view to loadGGNative.
 */
package com.syvaza.vnnka.apsldk

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.soldeto.elapsk.TRSGDHJV
import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.solvaren.pmnvj.PhoneStats
import com.vncmd.oiuajs.loadGGNative
import com.syvaza.vnnka.nhfua.BaseActivity
import java.util.Random

class TRSGDHLH:BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.zaojf_yuzbtbh
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this,findViewById(R.id.nfgrcj))
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener {
            finish()
        }


        // Callers in this package pass 0 for the nothing-to-optimize case and 1 after a finished
        // cooling run; a missing extra also counts as 0.
        val isFrom = intent.getIntExtra("type",0)
        if (isFrom==0){
            findViewById<TextView>(R.id.ybgim_yxejks).visibility=View.GONE
            findViewById<TextView>(R.id.vqzex_qxsjv).text="无可优化项目，稍后再来吧～"
            findViewById<ImageView>(R.id.imhr_sgig).setImageResource(R.mipmap.otsdo_vynhwav)
        }

        val viewModelProvider = ViewModelProviders.of(this)
        val mViewModel = viewModelProvider[BatteryViewModel::class.java]

        // Observing with this activity as owner ties updates to its lifecycle, and each emission
        // rewrites every widget below, so nothing carries over between events.
        mViewModel.batteryChangeEventMutableLiveData.observe(this){
            findViewById<TextView>(R.id.wieglvh_wfrl).text="${it.percent}%"
            findViewById<TRSGDHJY>(R.id.lagytml).setProgress(it.percent, true)
            findViewById<TRSGDHJV>(R.id.myfg).setValue(it.percent.toFloat())
            findViewById<TRSGDHJV>(R.id.myfg).setMaxValue(100f)
            // The bands are inclusive and contiguous from 0 upward: 20 picks the second icon, 21
            // the third and 96 the last; a negative percent matches none and keeps the previous
            // image.
            if (it.percent in 0..4){
                findViewById<ImageView>(R.id.ivwbq_aammwhr).setImageResource(R.mipmap.hrbx_cwpfyap)
            }else if (it.percent in 5..20){
                findViewById<ImageView>(R.id.ivwbq_aammwhr).setImageResource(R.mipmap.siyz_mpyppfr_drerhla)
            }else if (it.percent in 21..50){
                findViewById<ImageView>(R.id.ivwbq_aammwhr).setImageResource(R.mipmap.koxvuh_zwkrex_cqsdb)
            }else if (it.percent in 51..95){
                findViewById<ImageView>(R.id.ivwbq_aammwhr).setImageResource(R.mipmap.owtuxr_xvhde_wovm)
            }else if (it.percent>95){
                findViewById<ImageView>(R.id.ivwbq_aammwhr).setImageResource(R.mipmap.ptur_gxox_dyxi)
            }

            if(intent.getIntExtra("type",0)!=0){
                // nextInt(2) yields 0 or 1, so a reading of 30 to 40 shows 1 or 2, above 40 shows
                // 4 or 5, and below 30 shows 0; a fresh draw happens on each battery event, so the
                // figure can change while the screen stays open.
                var tem=0
                if (PhoneStats.getInstance().tem.toInt()>=30&&PhoneStats.getInstance().tem.toInt()<=40){
                    tem=Random().nextInt(2) + 1
                }else  if (PhoneStats.getInstance().tem.toInt()>40){
                    tem=Random().nextInt(2) + 4
                }
                findViewById<TextView>(R.id.vqzex_qxsjv).text="成功降温${tem}°C"
            }

        }

    }

    override fun initData() {
        loadGGNative(this,findViewById(R.id.piprfp_tena))
    }


}
