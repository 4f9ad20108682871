package com.syvaza.vnnka.apsldk

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.soldeto.elapsk.TRSGDHJU
import com.utjajs.qpaosk.AppInfo
import com.utjajs.qpaosk.PhoneUnit
import com.vncmd.oiuajs.loadFull
import com.syvaza.vnnka.jhyfjh.TRSGDHKY
import com.syvaza.vnnka.nhfua.BaseActivity
import kotlin.random.Random

class TRSGDHLJ : BaseActivity() {
    private var mList: MutableList<AppInfo> = mutableListOf()
    private val mAdapter: AppIconAdapter by lazy {
        AppIconAdapter(this)
    }
    private val mUnitAdapter: PhoneUnitAdapter by lazy {
        PhoneUnitAdapter(this)
    }

    override fun onPause() {
        super.onPause()
        MmkvUtils["isFirst"] = true
    }

    override fun setLayoutId(): Int {
        return R.layout.mheklgk_jbyslxa
    }

    override fun initView(savedInstanceState: Bundle?) {
        val title: RelativeLayout = this.findViewById(R.id.hzdjgn)
        StatusBarUtils.setPaddingSmart(this, title)
        MmkvUtils["isFirst1"] = true
        findViewById<ImageView>(R.id.oxqrb_okjj).setOnClickListener {
            finish()
        }

        ClickUtils.doubleClick(findViewById<TextView>(R.id.nhpo), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadFull {
                    startActivity(Intent(this@TRSGDHLJ, TRSGDHKY::class.java))
                    finish()
                }
            }
        })
    }

    override fun initData() {
        getAppList()
        getUnitList()
    }

    private fun getAppList() {
        val pm: PackageManager = packageManager
        val apps = pm.getInstalledApplications(
            PackageManager.MATCH_UNINSTALLED_PACKAGES
        )
        for (app in apps) {
            if (app.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                val appName: String = app.loadLabel(pm).toString() // 应用名称
                val packageName: String = app.packageName // 应用包名
                val icon: Drawable? = app.loadIcon(pm) // 应用图标
                val selfPackageName = "com.lq.battery.qssdws"
                if (selfPackageName != packageName && selfPackageName != packageName && selfPackageName != packageName && icon != null) {
                    if (appName.isNotEmpty()) {
                        mList.add(
                            AppInfo(
                                appName, packageName, icon, false
                            )
                        )
                    }
                }
            }
        }

        var adapterList = mAdapter
        findViewById<RecyclerView>(R.id.cjma).setAdapter(adapterList)
        adapterList.setNewInstance(mList)

        findViewById<TextView>(R.id.sjiww).text = "${mList.size}个应用正在导致发热"
        val minCount: Int = mList.size / 2
        val maxCount: Int = ((mList.size / 10.0) * 7).toInt()
        val count: Int = Random.nextInt(minCount, maxCount + 1)

        findViewById<TRSGDHJU>(R.id.oopv).setDuration(4000)
        findViewById<TRSGDHJU>(R.id.oopv).setNumberString("1", count.toString())
        findViewById<TRSGDHJU>(R.id.oopv).setOnEndLisenter {
            if (!this.isFinishing) {
                findViewById<TextView>(R.id.nhpo).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.aqilng).pauseAnimation()
            }
        }
    }

    private fun getUnitList() {
        val unitList = mutableListOf<PhoneUnit>()
        unitList.add(PhoneUnit("CPU", R.mipmap.mjdborq_bkqh_udptu))
        unitList.add(PhoneUnit("GPU", R.mipmap.epopqt_epsydq_qpes))
        unitList.add(PhoneUnit("电池", R.mipmap.onditl_bardfs))
        unitList.add(PhoneUnit("RAM", R.mipmap.tdho_jfvonh_pnex))
        unitList.add(PhoneUnit("GPS", R.mipmap.umlcyn_xemltf_lmzmqxh))
        unitList.add(PhoneUnit("蓝牙", R.mipmap.jqgupy_nzmbdt))
        unitList.add(PhoneUnit("WiFi", R.mipmap.djfifc_zyfs_ylbap))
        unitList.add(PhoneUnit("屏幕", R.mipmap.mrydm_pqakb_thcb))

        findViewById<RecyclerView>(R.id.mhtxrtd_uwke).setAdapter(mUnitAdapter)
        mUnitAdapter.setNewInstance(unitList)
    }
}
