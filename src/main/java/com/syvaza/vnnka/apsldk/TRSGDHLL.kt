/*
 * Shows a battery-saving screen: an estimated remaining time built from PhoneStats' save time plus
 * a random 15 to 30 minute bonus, an accumulated extension total kept in MMKV, and a day counter
 * that advances once per calendar day. Battery health, technology, temperature and voltage come
 * from BatteryViewModel's LiveData and refresh the views on each change event. A cooling button
 * shows an already-optimal state if cooling started within the last 30 minutes, and otherwise
 * opens TRSGDHLI on click. isToday reads the stored power_day_time, so initView must call it
 * before overwriting that value with now.
 */
package com.syvaza.vnnka.apsldk

import android.content.Intent
import android.os.BatteryManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.syvaza.vnnka.apsldk.BatteryViewModel
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.solvaren.pmnvj.PhoneStats
import com.vncmd.oiuajs.loadGGNative
import com.syvaza.vnnka.nhfua.BaseActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Random

import kotlin.math.abs

class TRSGDHLL :BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.uyul_jqiqs
    }

    override fun initView(savedInstanceState: Bundle?) {
        val titleLayout = findViewById<RelativeLayout>(R.id.nfgrcj)
        StatusBarUtils.setPddingSmart(this, titleLayout)
        findViewById<TextView>(R.id.txannx_blfqic).text = "耗电优化"
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener {
            finish()
        }
        // nextInt(16) yields 0 to 15, so addtime is 15 to 30 minutes; the same value is added to
        // the shown estimate and, for type 1 intents, to the stored total.
        var addtime=Random().nextInt(16)+15
        if (PhoneStats.getInstance().getSaveTime()>0){
            var hour=PhoneStats.getInstance().getSaveTime().toInt()
            // The fractional part of the hours becomes minutes before the bonus is added; for
            // example, a save time of 2.75 gives hour 2 and 45 minutes, plus an addtime of 20, for
            // 65.
            var minute=( (PhoneStats.getInstance().getSaveTime()-hour)*60).toInt()+addtime
          // One carry is enough because minute is at most 59 plus 30; 65 becomes hour 3, minute 5.
          if (minute>=60){
              minute -= 60
              hour++
          }
            val spannableString = SpannableString("预计可用"+ abs(hour) +"小时"+ abs(minute) +"分钟")
            // Each span pair gives a label word 16sp and the nkyi colour, with its range found by
            // searching for that word's characters in the built text.
            spannableString.setSpan( AbsoluteSizeSpan(16, true),0, spannableString.toString().indexOf("用")+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan( AbsoluteSizeSpan(16, true),spannableString.toString().indexOf("小"), spannableString.toString().indexOf("时")+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan( AbsoluteSizeSpan(16, true),spannableString.toString().indexOf("分"), spannableString.toString().indexOf("钟")+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(getResources().getColor(R.color.nkyi)),0, spannableString.toString().indexOf("用")+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(getResources().getColor(R.color.nkyi)),spannableString.toString().indexOf("小"), spannableString.toString().indexOf("时")+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(getResources().getColor(R.color.nkyi)),spannableString.toString().indexOf("分"), spannableString.toString().indexOf("钟")+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.ryquvtm_ktaafpu).text =spannableString
        // This and the extension text sit inside the save-time check, so with no positive save
        // time the stored total is neither increased nor shown.
        if (intent.getIntExtra("type",0)==1){
            MmkvUtils.set("addtime", MmkvUtils.getInt("addtime")+addtime)
        }

        // Totals under an hour show only minutes; otherwise the total is split, so a stored 95
        // reads as 1 hour and 35 minutes.
        if (MmkvUtils.getInt("addtime")<60){
            findViewById<TextView>(R.id.kqqdr).text="延长可用时间："+(MmkvUtils.getInt("addtime"))+"分钟"
        }else if (MmkvUtils.getInt("addtime")>0){
            findViewById<TextView>(R.id.kqqdr).text="延长可用时间："+(MmkvUtils.getInt("addtime")/60)+"小时"+(MmkvUtils.getInt("addtime")%60)+"分钟"
        }
        }

        var day = MmkvUtils.getInt("power_day")
        // Counts up on the first run, or when this screen was last opened before today. isToday is
        // true when no timestamp is stored, so day only starts at 1.
        if (day == 0||!isToday()) {
            day += 1
            MmkvUtils.set("power_day", day)
        }
        // The stamp is written after the check, so the next visit compares against this visit's
        // date.
        MmkvUtils.set("power_day_time", Date().time)
        findViewById<TextView>(R.id.cqjwuo_nipgcol).text = day.toString()+""

        val viewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        viewModel.batteryChangeEventMutableLiveData.observe(this) {
            val tvBatteryState= findViewById<TextView>(R.id.cuajpq_mucgo)
            // Only the good-health constant and the value 7 get named ratings; every other health
            // value shows the lowest rating.
            if(it.batteryHealth== BatteryManager.BATTERY_HEALTH_GOOD ){
                tvBatteryState.text="优秀"
            }else if(it.batteryHealth==7){
                tvBatteryState.text="良好"
            }else{
                tvBatteryState.text="较差"
            }
            findViewById<TextView>(R.id.pwvwp_ljnh).text=it.technology
            val level = it.batteryTem
            if (!level.isNullOrEmpty()) {
                val processBarview=findViewById<TRSGDHJY>(R.id.lagytml)
                // Progress is twice the temperature value; for example, 36 sets progress 72 and
                // shows 36℃.
                processBarview.setProgress(level.toFloat()*2,true)
                findViewById<TextView>(R.id.amub).text=level.toInt().toString()+"℃"
                findViewById<TextView>(R.id.qxjbcz).text=level.toInt().toString()

                // Shares the latest temperature with PhoneStats as a Double.
                PhoneStats.getInstance().setTem(level.toDouble())
            }
            findViewById<TextView>(R.id.njevram_yqzh).text=it.batteryVoltage
        }


        // 30*60000 ms is 30 minutes since start_cooling_time; within that window no click handler
        // is attached.
        if (Date().time-MmkvUtils.getLong("start_cooling_time")<30*60000){
            findViewById<LinearLayout>(R.id.chvbpm).setBackgroundResource(R.drawable.wrlogrj_whdvnj_mhxbsvt)
            findViewById<TextView>(R.id.yrhmarb).text="已是最优状态"
            findViewById<TextView>(R.id.yrhmarb).setTextColor(resources.getColor(R.color.pqmu_uouk))
        }else{
            ClickUtils.doubleClick2(findViewById<TextView>(R.id.yrhmarb), object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    startActivity(Intent(this@TRSGDHLL,TRSGDHLI::class.java))
                }
            })
        }

        loadGGNative(
            findViewById<FrameLayout>(R.id.piprfp_tena)
        )
    }

    /**
     * 根据时间戳，判断是否为今天
     *
     * @return boolean true=是，false=否
     */
    private fun isToday(): Boolean {
        // Not start_detection_time: the check that opens this screen has just set that to now.
        val value=MmkvUtils.getLong("power_day_time")
        if (value!=0L){
            val time_message = SimpleDateFormat("yyyyMMdd").format(value).toString()
            var year1 = time_message.substring(0, 4).toInt()
            //月
            var month1 = time_message.substring(4, 6).toInt()
            //日
            var day1 = time_message.substring(6, 8).toInt()
            val calendar = Calendar.getInstance()
            var today_year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so 1 is added to match the month parsed from the
            // yyyyMMdd string.
            var today_month = calendar.get(Calendar.MONTH) + 1
            var today_day = calendar.get(Calendar.DAY_OF_MONTH)
            if (year1 != today_year) //判断年
                return false
            if (month1 != today_month) //判断月
                return false
            if (day1 != today_day) //判断日
                return false
        }
        return true
    }

    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    override fun initData() {

    }
}
