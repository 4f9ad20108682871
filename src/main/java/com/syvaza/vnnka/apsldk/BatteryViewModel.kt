/*
 * Turns platform battery and power broadcasts into LiveData for the UI. A receiver is registered
 * on the Application in init, and onCleared unregisters it. Battery-changed broadcasts post a
 * BatteryChangeEvent and a BatteryConnectEvent, and they store the percent in a field.
 * Power-connected broadcasts read the sticky battery state, post a BatteryConnectEvent that copies
 * that stored percent, and post true to chargeEventLiveData. Power-disconnected broadcasts post a
 * bare not-connected event.
 */
package com.syvaza.vnnka.apsldk

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.utjajs.qpaosk.BatteryChangeEvent

import java.text.DecimalFormat

class BatteryViewModel(private val mApp: Application) : AndroidViewModel(mApp) {
    /**
     * An inner class, so the receiver can write percent and post to this ViewModel's LiveData.
     */
    private val batteryBrodcastReceiver = BatteryBrodcastReceiver()
    val batteryChangeEventMutableLiveData = MutableLiveData<BatteryChangeEvent>()
    val batteryConnectEventMutableLiveData = MutableLiveData<BatteryConnectEvent>()
    /**
     * Holds the latest battery percent. It is written only on battery-changed broadcasts and is 0
     * until the first one arrives.
     */
    private var percent: Int = 0
    /**
     * Only ever posted true, on power connection; disconnecting posts nothing here.
     */
    val chargeEventLiveData = MutableLiveData<Boolean>()
    init {
        // The receiver is registered on the Application, not an activity, so it lives until
        // onCleared unregisters it.
        registerReceiver(mApp)
    }

    /**
     * 注册广播
     */
    private fun registerReceiver(mApp: Application) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)//电量变化广播
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)//低电量广播
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)//充电广播
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)//断开充电广播
        intentFilter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY)//高耗电消息
        // ACTION_BATTERY_CHANGED is sticky, so this registration delivers the current battery
        // state right away.
        mApp.registerReceiver(batteryBrodcastReceiver, intentFilter)
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // Failures such as an already unregistered receiver are ignored.
            mApp.unregisterReceiver(batteryBrodcastReceiver)
        } catch ( e: Exception) {
        }
    }


    inner class BatteryBrodcastReceiver : BroadcastReceiver() {
        /**
         * Every branch publishes with postValue, which delivers on a later main-loop pass. Several
         * posts to one LiveData before that pass arrive as only the last value.
         */
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    val batteryChangeBean = BatteryChangeEvent()
                    // EXTRA_VOLTAGE is in millivolts. For example, 4123 becomes 4.123 and is
                    // formatted with one decimal as "4.1V"; a missing extra gives "0.0V".
                    batteryChangeBean.batteryVoltage = DecimalFormat("#0.0").format((
                        intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000.0)
                    ).toString() + "V"
                    //电池技术-充电技术
                    var technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                    Log.d("BatteryState", "technology=$technology")
                    batteryChangeBean.technology = technology
                    //电池温度：单位为0.1摄氏度
                    var temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    Log.d("BatteryState", "temperature=$temperature")
                    // Integer division drops the tenths: 315, meaning 31.5 °C, becomes "31", and
                    // -15 becomes "-1".
                    batteryChangeBean.batteryTem = "${temperature / 10}"

                    //电池状态：充电中，放电中，充满电，没有充电，未知电池状态
                    // CONTENT BATTERY_STATUS_CHARGING:充电中
                    // CONTENT BATTERY_STATUS_DISCHARGING:放电中
                    // CONTENT BATTERY_STATUS_FULL:充满电
                    // CONTENT BATTERY_STATUS_NOT_CHARGING没有充电
                    // CONTENT BATTERY_STATUS_UNKNOWN:未知电池状态
                    var status: Int = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    batteryChangeBean.status = status
                    Log.d("BatteryState", "status=$status")
                    //电量百分比：最小为0，最大为EXTRA_SCALE给出的值表示电池完全充电。电池容量不一定是100单位，所以需要通过与EXTRA_SCALE比较给出实际比例
                    var level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    Log.d("BatteryState", "level=$level")
                    //电池容量最大值（一般100）
                    val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
                    Log.d("BatteryState", "scale=$scale")
                    //电量百分比=当前电量值/电池总量值
                    var levelPercent: Int = (level / scale.toFloat() * 100).toInt()
                    // Stored because power-connected events build their percent from this field
                    // rather than from their own broadcast.
                    this@BatteryViewModel.percent = levelPercent
                    Log.d("BatteryState", "levelPercent=$levelPercent%")
                    batteryChangeBean.percent = levelPercent
                    batteryChangeBean.batteryPercent = "$levelPercent%"
                    //电池健康状态
                    var batterHealth: Int = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    batteryChangeBean.batteryHealth = batterHealth
                    // This block only logs; the health code is already stored above.
                    when(batterHealth) {
                        //良好
                        BatteryManager.BATTERY_HEALTH_GOOD->Log.d("BatteryState","BATTERY_HEALTH_GOOD")
                        //过热
                        BatteryManager.BATTERY_HEALTH_OVERHEAT->Log.d("BatteryState","BATTERY_HEALTH_OVERHEAT")
                        //低于标准电压
                        BatteryManager.BATTERY_HEALTH_DEAD->Log.d("BatteryState","BATTERY_HEALTH_DEAD")
                        //电压异常
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE->Log.d("BatteryState","BATTERY_HEALTH_OVER_VOLTAGE")
                        //故障
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE->Log.d("BatteryState","BATTERY_HEALTH_UNSPECIFIED_FAILURE")
                        //冷
                        BatteryManager.BATTERY_HEALTH_COLD->Log.d("BatteryState","BATTERY_HEALTH_COLD")
                    }
                    batteryChangeEventMutableLiveData.postValue(batteryChangeBean)
                    var connect = BatteryConnectEvent()
                    // Only CHARGING or FULL counts as connected. DISCHARGING, NOT_CHARGING and
                    // UNKNOWN all give false.
                    connect.isConnected = status == BatteryManager.BATTERY_STATUS_CHARGING||status == BatteryManager.BATTERY_STATUS_FULL
                    // Always 1 in this branch; only the power-connected branch stores the actual
                    // EXTRA_PLUGGED value.
                    connect.conncectType = 1
                    connect.percent = percent
                    connect.batteryHealth = batterHealth
                    connect.batteryTem = "${temperature / 10}"
                    batteryConnectEventMutableLiveData.postValue(connect)
                }
                Intent.ACTION_BATTERY_LOW -> Log.d("BatteryState","ACTION_BATTERY_LOW")
                Intent.ACTION_BATTERY_OKAY -> Log.d("BatteryState","ACTION_BATTERY_OKAY")
                // 断开充电
                Intent.ACTION_POWER_DISCONNECTED ->{
                    Log.d("BatteryState","ACTION_POWER_DISCONNECTED")
                    // Only isConnected is set. The other fields keep their defaults: type 0,
                    // percent 0, health 0 and null temperature.
                    batteryConnectEventMutableLiveData.postValue(BatteryConnectEvent(false))
                } // 高功耗
                Intent.ACTION_POWER_USAGE_SUMMARY -> Log.d("BatteryState", "ACTION_POWER_USAGE_SUMMARY")
                // 连接充电
                Intent.ACTION_POWER_CONNECTED -> {
                    Log.d("BatteryState","ACTION_POWER_CONNECTED")
                    // This broadcast carries no extras: plug type, health and temperature are read
                    // from the sticky battery broadcast.
                    val battery = mApp.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: intent
                    // 获取当前充电方式：
                    // BATTERY_PLUGGED_USB：USB充电
                    // BATTERY_PLUGGED_AC：电源适配器充电
                    // BATTERY_PLUGGED_WIRELESS：无线充电
                    var chargeType = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                    // EXTRA_PLUGGED defaults to AC when the extra is absent. A value of 0
                    // (unplugged) or any other plug type matches no case and is not logged.
                    when(chargeType) {
                        BatteryManager.BATTERY_PLUGGED_AC ->Log.d("BatteryState","充电方式=BATTERY_PLUGGED_AC")
                        BatteryManager.BATTERY_PLUGGED_USB ->Log.d("BatteryState","充电方式=BATTERY_PLUGGED_USB")
                        BatteryManager.BATTERY_PLUGGED_WIRELESS ->Log.d("BatteryState","充电方式=BATTERY_PLUGGED_WIRELESS")

                    }
                    //电池健康状态
                    var batterHealth: Int = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    //电池温度：单位为0.1摄氏度
                    var temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    var connect = BatteryConnectEvent()
                    connect.isConnected = true
                    connect.conncectType = chargeType
                    // Copies the percent from the last battery-changed broadcast, or 0 if none has
                    // arrived yet.
                    connect.percent = percent
                    connect.batteryHealth = batterHealth
                    connect.batteryTem = "${temperature / 10}"
                    batteryConnectEventMutableLiveData.postValue(connect)
                    // Posted after the connect event; the main screen observes this value and
                    // opens the charging screen.
                    chargeEventLiveData.postValue(true)
                }
                // 监听网络变化
                ConnectivityManager.CONNECTIVITY_ACTION -> Log.d("ConnectivityManager","receiver")
            }
        }
    }
}
