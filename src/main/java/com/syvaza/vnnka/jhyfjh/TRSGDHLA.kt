/*
 * Shows battery details, filled from two LiveData streams of one BatteryViewModel tied to this
 * activity. The connect stream sets the charging or discharging texts. The change stream sets the
 * health texts and style, the stored count, voltage, temperature and current. Both observers write
 * the shared percent field, so whichever event arrives last sets the level the other one shows.
 * Views are looked up by id on every event rather than kept in fields.
 */
package com.syvaza.vnnka.jhyfjh

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.syvaza.vnnka.apsldk.BatteryViewModel
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.loadGGNative
import com.syvaza.vnnka.nhfua.BaseActivity

/**详情*/
class TRSGDHLA : BaseActivity(){
    /**
     * Starts at -1: no battery update has arrived yet.
     */
    private var percent = -1
    /**
     * Set only by the connect observer, and read there to choose between the charging and
     * discharging texts.
     */
    private var isConnected = false
    override fun setLayoutId(): Int = R.layout.vhll_ppxzkb

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ConstraintLayout>(R.id.nfgrcj).let {
            StatusBarUtils.setPddingSmart(this, it)

        }
        // Runs after the root layout gets its status-bar padding from
        // StatusBarUtils.setPddingSmart.
        StatusBarUtils.darkMode(this)

        // ViewModelProviders.of(this) ties the model to this activity, so both observers read the
        // same instance. LiveData stops delivering to them when this screen is destroyed.
        ViewModelProviders.of(this).get(BatteryViewModel::class.java).apply {
            batteryConnectEventMutableLiveData.observe(this@TRSGDHLA, Observer {
                isConnected = it.isConnected
                // Only the two status texts change here; the percent shown is the latest level,
                // even when this event reaches the screen before the level's own event.
                percent = batteryChangeEventMutableLiveData.value?.percent ?: percent
                // For example, connected with a last level of 80 shows 正在充电：80%, and disconnected
                // shows 正在放电：80%.
                if(isConnected){
                    findViewById<TextView>(R.id.zwrzzp).text = "正在充电：${percent}%"
                    findViewById<TextView>(R.id.rnhfw_lrrloa).text = "充电中"
                }else{
                    findViewById<TextView>(R.id.zwrzzp).text = "正在放电：${percent}%"
                    findViewById<TextView>(R.id.rnhfw_lrrloa).text = "放电中"
                }
            })
            batteryChangeEventMutableLiveData.observe(this@TRSGDHLA, Observer {
                // Every field below refreshes on each event, as voltage, temperature and current
                // change while the level holds steady.
                percent = it.percent
                // Health values 2 and 7 share the first background and icon and differ only in
                // their text. Any other value gets the third text and the other pair of drawables.
                if(it.batteryHealth==2){
                    findViewById<TextView>(R.id.cuajpq_mucgo).text = "优秀"
                    findViewById<TextView>(R.id.aecvjw).text = "优秀"
                    findViewById<LinearLayout>(R.id.ycxdz_pcqtzyq).setBackgroundResource(R.drawable.rmmhl_bgoiak_xxky)
                    findViewById<ImageView>(R.id.iyhhn_qlqqsv).setImageResource(R.mipmap.bruizz_wtvmyr_grar)
                }else  if(it.batteryHealth==7){
                    findViewById<TextView>(R.id.cuajpq_mucgo).text = "良好"
                    findViewById<TextView>(R.id.aecvjw).text = "良好"
                    findViewById<LinearLayout>(R.id.ycxdz_pcqtzyq).setBackgroundResource(R.drawable.rmmhl_bgoiak_xxky)
                    findViewById<ImageView>(R.id.iyhhn_qlqqsv).setImageResource(R.mipmap.bruizz_wtvmyr_grar)
                }else{
                    findViewById<TextView>(R.id.cuajpq_mucgo).text = "较差"
                    findViewById<TextView>(R.id.aecvjw).text = "较差"
                    findViewById<LinearLayout>(R.id.ycxdz_pcqtzyq).setBackgroundResource(R.drawable.dodbi_rhwrhy_xoaksji)
                    findViewById<ImageView>(R.id.iyhhn_qlqqsv).setImageResource(R.mipmap.dxaq_loyuuni_qfjmvk)
                }
                // The count is read from MMKV under open_power_charging_count on each event; this
                // screen only reads it and never writes it.
                findViewById<TextView>(R.id.njjty).text = "${MmkvUtils.getInt("open_power_charging_count")}次"
                findViewById<TextView>(R.id.njevram_yqzh).text = it.batteryVoltage
                findViewById<TextView>(R.id.amub).text = "${it.batteryTem}°C"

                val batteryManager = getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // BATTERY_PROPERTY_CURRENT_NOW is in microamperes. Below API 21 this branch is
                    // skipped, so the current text keeps whatever it already shows.
                    val current = batteryManager!!.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)//当前电流
                    // Integer division comes before abs, so -1,250,000 becomes -1250 and then
                    // shows 1250mA. Any reading smaller than 1000 in size shows 0mA.
                    findViewById<TextView>(R.id.wieglvh_wfrl).text = "${Math.abs(current / 1000)}mA"
                }

            })
        }
        // loadGGNative receives this activity and the frame layout as its container.
        findViewById<FrameLayout>(R.id.xaggno).let {
            loadGGNative(this, it)
        }
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
    }
}
