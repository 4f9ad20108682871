/*
 * Scripted cooling sequence driven by chained CountDownTimers. initView checks when the last run
 * ended: within 30 minutes it plays an animation for 3 seconds and then forwards to TRSGDHLH as
 * type 0. Otherwise getAppList shows up to 24 non-system app icons and starts a 2-second timer
 * whose finish calls scanProces. scanProces fills a 14-step checklist that is ticked off over 14
 * seconds, after which the finish time is stored and TRSGDHLH opens as type 1. Only one timer runs
 * at a time, because each one is started from the previous one's onFinish.
 */
package com.syvaza.vnnka.apsldk

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.utjajs.qpaosk.AppInfo
import com.syvaza.vnnka.nhfua.BaseActivity
import java.util.Date

class TRSGDHLI : BaseActivity() {
    /**
     * Counts the icons collected so far; getAppList stops adding once it holds 24.
     */
    private var appIconMap: MutableList<Drawable> = ArrayList()
    override fun setLayoutId(): Int {
        return R.layout.yllcp_gzxnuh
    }

    override fun initView(savedInstanceState: Bundle?) {

        StatusBarUtils.setPaddingSmart(this,findViewById(R.id.thqc))
        (MmkvUtils.set("isFirst1",true))
        // 30 * 60 * 1000 = 1,800,000 ms; start_cooling_time is written at the end of a type-2 run,
        // so a repeat visit within half an hour skips the scan.
        if (Date().time - (MmkvUtils.getLong("start_cooling_time")) < 30 * 60 * 1000L) {
            findViewById<RelativeLayout>(R.id.lzqzhlo_hgjri).visibility=View.GONE
            findViewById<LottieAnimationView>(R.id.tcgrzi).visibility=View.VISIBLE
            findViewById<TextView>(R.id.pyuupk_zcqfzgl).visibility=View.VISIBLE
            findViewById<TextView>(R.id.ieyutp).visibility=View.VISIBLE
            startTimer(3000, 1)
        } else {
            findViewById<RelativeLayout>(R.id.lzqzhlo_hgjri).visibility=View.VISIBLE
            findViewById<LottieAnimationView>(R.id.tcgrzi).visibility=View.GONE
            findViewById<TextView>(R.id.pyuupk_zcqfzgl).visibility=View.GONE
            findViewById<TextView>(R.id.ieyutp).visibility=View.GONE
            getAppList()
        }
    }
    private fun getAppList() {
        findViewById<TextView>(R.id.rvtk).text="正在扫描中"
        findViewById<RecyclerView>(R.id.cjma).adapter=mAdapter

        // Flag 0 asks for no extra package data; packages with FLAG_SYSTEM set are skipped.
        for (it in packageManager.getInstalledPackages(0)) {
            if ((it.applicationInfo.flags and  ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue
            }
            val icon =  it.applicationInfo.loadIcon(packageManager)
            // Caps the list at 24 icons; a device with fewer user apps simply gets a shorter list.
            if(appIconMap.size==24) break
            appIconMap.add(icon)
            mAdapter.addData(AppInfo("", it.packageName, icon, false))
            mAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.rvtk).text="正在清理运行程序"
        findViewById<TRSGDHJX>(R.id.lzbkhd_kpeu).setText("20%")
        // Type 3 does nothing per tick and calls scanProces when its 2 seconds end.
        startTimer(2000, 3)
    }

    var cpus:MutableList<CheckItem> = ArrayList()
    fun scanProces(){
        findViewById<TextView>(R.id.rvtk).text="手机CPU硬件降温"
        findViewById<RecyclerView>(R.id.cjma).visibility=View.GONE
        findViewById<RecyclerView>(R.id.bhdk_dnsqvp).visibility=View.VISIBLE
        // The first step starts already complete, and the ticks mark the rest in order; the list's
        // 14 entries match the 14 used in the tick formula.
        cpus.add(CheckItem("正在初始化手机内存控制程序",true))
        cpus.add(CheckItem("正在进行手机内存检测",false))
        cpus.add(CheckItem("The program began to work",false))
        cpus.add(CheckItem("phone menory performance test",false))
        cpus.add(CheckItem("Memory framents are finishing",false))
        cpus.add(CheckItem("Adjusting performance",false))
        cpus.add(CheckItem("Re acquisition memory data",false))
        cpus.add(CheckItem("正在初始化显示芯片散热程序",false))
        cpus.add(CheckItem("正在进行显示芯片检测",false))
        cpus.add(CheckItem("Display chip proofreading",false))
        cpus.add(CheckItem("Display chip performance test",false))
        cpus.add(CheckItem("Test are intelligent",false))
        cpus.add(CheckItem("The intelligent control",false))
        cpus.add(CheckItem("Re read the display chip data",false))
        findViewById<RecyclerView>(R.id.bhdk_dnsqvp).adapter=mPhohoCpuAdapter
        mPhohoCpuAdapter.setNewInstance(cpus)
        // 4000 * 3 + 2000 = 14,000 ms at one tick per second, so there is roughly one tick per
        // checklist entry.
        startTimer(4000 * 3L + 2000, 2)


    }

    private fun startTimer(time:Long, type:Int) {
        val timer = object : CountDownTimer(time, 1000) {
            // Holds the percentage shown after index 6, starting at 30, so index 7 shows 40% and
            // index 13 shows 100% when every tick lands on a new index.
            var i=30
            override fun onTick(millisUntilFinished: Long) {
                if (type==2) {

                    // Whole seconds left are truncated, so 9,500 ms gives 9 and index 5. As time
                    // runs out the index rises toward 14, and the guard below drops that value to
                    // stay inside the 14-item list.
                    val indexFale=14 - ((millisUntilFinished/1000).toInt())
                    if (indexFale<14){
                        // Only that row is marked and refreshed, and it is scrolled into view, so
                        // one checklist entry visibly completes per tick.
                        cpus[indexFale].isComplate=true
                        mPhohoCpuAdapter.notifyItemChanged(indexFale)
                        findViewById<RecyclerView>(R.id.bhdk_dnsqvp).smoothScrollToPosition(indexFale)
                        if (indexFale==3){
                            findViewById<TRSGDHJX>(R.id.lzbkhd_kpeu).setText("25%")
                        }else  if (indexFale==6){
                            findViewById<TRSGDHJX>(R.id.lzbkhd_kpeu).setText("30%")
                        }else  if (indexFale>6){
                            i+=10
                            findViewById<TRSGDHJX>(R.id.lzbkhd_kpeu).setText("${i}%")
                        }
                    }

                }


            }

            override fun onFinish() {
                // Skips navigation when the activity is already closing.
                if (isFinishing) return
                if (type==3){
                    scanProces()
                }else  if (type==2) {
                    // This timestamp feeds the 30-minute check in initView.
                    MmkvUtils.set("start_cooling_time",System.currentTimeMillis())
                    // Result code 301 goes back to whatever started this screen for a result.
                    setResult(301, Intent())
                    startActivity(Intent(this@TRSGDHLI, TRSGDHLH::class.java).putExtra("type",1))
                    finish()
                }else{
                    startActivity(Intent(this@TRSGDHLI, TRSGDHLH::class.java).putExtra("type",0))
                    finish()
                }

            }
        }
        // Only the latest timer is kept, so onDestroy can cancel whichever one is running at that
        // moment.
        cdTimer = timer
        timer.start()
    }

    private var cdTimer: CountDownTimer? = null
    /**
     * Created on first use, when getAppList attaches it to the icon list.
     */
    private val mAdapter:AppIconAdapter by lazy { AppIconAdapter(this) }
    val mPhohoCpuAdapter:CheckItemAdapter by lazy { CheckItemAdapter(this) }


    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        cdTimer?.cancel()
    }

    /**
     * Not calling super leaves the back key with no effect, so this screen ends only through the
     * timers' onFinish.
     */
    override fun onBackPressed() {
    }


}
