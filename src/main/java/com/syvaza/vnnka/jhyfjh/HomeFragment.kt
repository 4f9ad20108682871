/*
 * Battery dashboard screen that watches two LiveData streams from a fragment-scoped
 * BatteryViewModel. It fills in level, health, technology, current, voltage, temperature and an
 * estimated time until full or empty. Level events set the shared percent field and the detail
 * views, and connection events reuse that value to pick the charging or discharging estimate in
 * reftime. Separately, initData asks the Koin-provided HomeViewModel for a remote config, and
 * startObserve, which BaseVMFragment runs before initView and initData, turns the reply into an
 * update dialog when a newer version exists. Buttons open other screens through loadInter, and
 * onResume loads a native slot once each time the view is set up.
 */
package com.syvaza.vnnka.jhyfjh

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.syvaza.vnnka.apsldk.BatteryViewModel
import com.kfij.qajsk.HomeViewModel
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.ToastUtils
import com.kijdj.wlaosk.VersionUtils
import com.kijdj.wlaosk.AppVersionUtils
import com.kijdj.wlaosk.ChannelUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.StringUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.solvaren.pmnvj.PhoneStats
import com.dordarel.wshzjs.AgreementDialog
import com.dordarel.wshzjs.UpdateDialog
import com.evdeno.oiruja.TRSGDHKF
import com.utjajs.qpaosk.VersionInfo
import com.utjajs.qpaosk.BatteryChangeEvent
import com.utjajs.qpaosk.ConfigRequest
import com.vncmd.oiuajs.loadGGNative
import com.vncmd.oiuajs.loadInter
import com.syvaza.vnnka.apsldk.TRSGDHLJ
import com.syvaza.vnnka.bnvbzm.TRSGDHKL
import com.syvaza.vnnka.nhfua.BaseVMFragment
import com.syvaza.vnnka.drtays.TRSGDHOY
import com.syvaza.vnnka.uiodk.TRSGDHKK
import com.syvaza.vnnka.vmckd.TRSGDHKQ

import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeFragment : BaseVMFragment<HomeViewModel>() {

    var builder: NotificationCompat.Builder? = null

    /**
     * The last charger state seen, compared against each connection event.
     */
    private var isConnected = false

    /**
     * 当前电量
     */
    private var percent = -1
    override fun initView() {
        // Set here, then read and cleared in onResume. BaseFragment's onResume calls initView
        // first, so this class's onResume finds the flag afterwards and loads the slot at
        // pgwrsc_olzeg once each time the view is first shown.
        MmkvUtils["isFirst1"] = true
        StatusBarUtils.setPaddingSmart(requireActivity(), requireView().findViewById<LinearLayout>(R.id.vwkv))
        StatusBarUtils.darkMode(requireActivity(), false)
        // Scoped to this fragment, so both observers below share one BatteryViewModel instance.
        var mViewModel = ViewModelProviders.of(this).get(
            BatteryViewModel::class.java
        )
        mViewModel.batteryConnectEventMutableLiveData.observe(this, Observer { it ->
            if (isConnected != it.isConnected) {
                isConnected = it.isConnected
                if (it.isConnected) {
                } else {
                }
            }
            // The latest level, even when this event reaches the view before the level's own
            // event (as when a recreated view gets both held values at once).
            percent = mViewModel.batteryChangeEventMutableLiveData.value?.percent ?: percent
            requireView().findViewById<TextView>(R.id.zwrzzp).text = "${percent}%"
            // The estimate is recomputed on every connection event using the current level.
            reftime(it.isConnected)
        })

        mViewModel.batteryChangeEventMutableLiveData.observe(this, Observer {
            // The views below refresh on every event, as health, current and voltage change while
            // the level holds steady.
            percent = it.percent
            // refreshUI picks the icon from the percent field, so the field must be set before
            // this call.
            refreshUI(it)
            // Health codes 2 and 7 each get their own label; any other value gets the third label.
            if (it.batteryHealth == 2) {
                requireView().findViewById<TextView>(R.id.cuajpq_mucgo).text = "优秀"
            } else if (it.batteryHealth == 7) {
                requireView().findViewById<TextView>(R.id.cuajpq_mucgo).text = "良好"
            } else {
                requireView().findViewById<TextView>(R.id.cuajpq_mucgo).text = "较差"
            }
            requireView().findViewById<TextView>(R.id.pwvwp_ljnh).text = it.technology
            val mBatteryManager =
                requireActivity().getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val v =
                    mBatteryManager!!.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
                // CURRENT_NOW is reported in microamperes. Dividing by 1000 gives whole milliamps,
                // truncated toward zero, and abs drops the sign: -1,250,400 becomes -1250 and is
                // shown as 1250mA.
                val va = Math.abs(v / 1000)
                requireView().findViewById<TextView>(R.id.wieglvh_wfrl).text = "${va}mA"
            }
            requireView().findViewById<TextView>(R.id.njevram_yqzh).text =
                it.batteryVoltage
            // The temperature string is shown exactly as it arrives, with a degree sign appended.
            requireView().findViewById<TextView>(R.id.amub).text = "${it.batteryTem}°C"
        })

        // Each entry below wraps its navigation in loadInter, so the target screen is started only
        // from that call's block.
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.ggkf)!!, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter{
                    startActivity(Intent(requireActivity(), TRSGDHKQ::class.java))
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.huci)!!, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter{
                    startActivity(Intent(requireActivity(), TRSGDHKI::class.java))
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.njlou_qcze)!!,
            object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter{
                    startActivity(Intent(requireActivity(), TRSGDHLJ::class.java))
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.bxvbrn)!!, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter{
                    startActivity(Intent(requireActivity(), TRSGDHKK::class.java))
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.kiat)!!, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter{
                    startActivity(Intent(requireActivity(), TRSGDHKL::class.java))
                }
            }
        })
        // Underlines the text of the filing-record link before its click handler is attached.
        requireView().findViewById<TextView>(R.id.cuoytl).paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.cuoytl)!!, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter{
                    TRSGDHOY.showWeb(
                        requireActivity(),
                        "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                        "ICP/IP地址/域名信息备案管理系统"
                    )
                }
            }
        })
    }

    /**
     * Mirrors the temperature into PhoneStats, writes the raw level, and chooses the battery icon
     * from percent. The buckets are 0–10, 11–20, 21–40, 41–60, 61–80 and above 80, so 35 picks the
     * third one. A percent of -1 matches none of them and leaves the icon unchanged.
     */
    private fun refreshUI(it: BatteryChangeEvent) {
        // PhoneStats is updated only when the temperature string is not empty.
        if (!StringUtils.isEmpty(it.batteryTem)) {
            PhoneStats.getInstance().setTem(it.batteryTem!!.toDouble())
        }
        requireView().findViewById<TextView>(R.id.ldhbng_vdayqf).text = "${it.percent}"
        if (percent in 0..10) {
            requireView().findViewById<ImageView>(R.id.iahxl_sfhukgs)
                    .setBackgroundResource(R.mipmap.nxsvwz_pzld_gdqgevj)
        } else if (percent > 10 && percent <= 20) {
            requireView().findViewById<ImageView>(R.id.iahxl_sfhukgs)
                .setBackgroundResource(R.mipmap.xzjj_zlmuhmy)
        } else if (percent > 20 && percent <= 40) {
            requireView().findViewById<ImageView>(R.id.iahxl_sfhukgs)
                .setBackgroundResource(R.mipmap.ixquet_nzyql)
        } else if (percent > 40 && percent <= 60) {
            requireView().findViewById<ImageView>(R.id.iahxl_sfhukgs)
                .setBackgroundResource(R.mipmap.jzwkre_bakvj)
        } else if (percent > 60 && percent <= 80) {
            requireView().findViewById<ImageView>(R.id.iahxl_sfhukgs)
                .setBackgroundResource(R.mipmap.slmla_xxjfoy_mdcwg)
        } else if (percent > 80) {
            requireView().findViewById<ImageView>(R.id.iahxl_sfhukgs)
                .setBackgroundResource(R.mipmap.qrkkf_kmipcc)
        }
    }

    /**
     * Returns at once until a level has arrived, while percent is still -1. The estimate counts 10
     * minutes per percent: charging uses the percent left to reach 100, and discharging uses the
     * current percent. At 100, both the estimate views are hidden and the full text is shown
     * instead.
     */
    private fun reftime(it: Boolean) {
        if (percent == -1) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (it) {
                if (percent == 100) {
                    requireView().findViewById<TextView>(R.id.xjwtfwd_fmtstir).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.fflzeix).text = "已充满"
                    requireView().findViewById<TextView>(R.id.bjoa).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.xjwtfwd_fmtstir).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fflzeix).text =
                        getTime((100 - percent) * 10f / 60f)
                    requireView().findViewById<TextView>(R.id.bjoa).visibility = View.VISIBLE
                }
            } else {
                if (percent == 100) {
                    requireView().findViewById<TextView>(R.id.xjwtfwd_fmtstir).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.fflzeix).text = "已充满"
                    requireView().findViewById<TextView>(R.id.bjoa).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.xjwtfwd_fmtstir).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fflzeix).text =
                        getTime(percent * 10f / 60f)
                    requireView().findViewById<TextView>(R.id.bjoa).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Splits fractional hours into whole hours and minutes, truncating both parts. For 7.5, s1 is
     * 7 and s2 is (0.5 * 60) = 30. The absolute values keep both parts from showing a minus sign.
     */
    private fun getTime(s: Float): String {
        var s1 = s.toInt()
        var s2 = ((s - s1) * 60).toInt()
        return "${Math.abs(s1)}小时${Math.abs(s2)}分钟"
    }

    /**
     * BaseVMFragment sets mViewModel before initData runs on the first-visible path, so the !!
     * below holds there. The request carries the app source, the channel and the config key.
     */
    override fun initData() {
        val firstReVo = ConfigRequest()
        //参数1：应用来源
        firstReVo.appSource = "qssdhw"
        firstReVo.channelName = ChannelUtils.getChannel(requireActivity())  //参数2：渠道名
        firstReVo.configKey = "version_message_info"
        // The reply arrives through mViewModel.data, which is observed in startObserve.
        mViewModel!!.getMainUpdate(firstReVo)
    }

    private var versionDialog: UpdateDialog? = null

    override fun initVM(): HomeViewModel =
        getViewModel<HomeViewModel>()


    /**
     * Parses configValue into VersionInfo with Gson. The update dialog is shown only when status
     * is 1, the parse gives an object, versionId is present, and VersionUtils.isUpdata reports
     * that versionId is newer than the installed version name.
     */
    override fun startObserve() {
        mViewModel!!.data.observe(this) {
            val versionMo: VersionInfo? =
                Gson().fromJson(it.configValue, VersionInfo::class.java)
            if (it.status == 1 && versionMo != null) {
                if (versionMo.versionId != null) {
                    val flag: Boolean = VersionUtils.isUpdata(
                        AppVersionUtils.getAppVersionName(),
                        versionMo.versionId!!
                    )
                    if (flag) {
                        // A new dialog is built for each matching reply and kept in versionDialog.
                        versionDialog = UpdateDialog(
                            requireActivity(),
                            versionMo.versionId,
                            versionMo.versionBody,
                            versionMo.downloadUrl,
                            versionMo.mustUpdate
                        )
                        versionDialog!!.show()
                    }
                }

            }
        }
    }

    /**
     * Holds the callback across the trip to the system settings screen, so onActivityResult can
     * run it once write permission is granted.
     */
    private var mthen: (() -> Unit)? = null
    /**
     * Runs then at once if writing system settings is already allowed. Otherwise, if isRefuse was
     * stored earlier, it only shows a toast. If not, it shows an AgreementDialog: agreeing opens
     * this package's write-settings page with request code 999, and refusing stores isRefuse, so
     * later calls stop at the toast.
     */
    private fun checkAndRequestPermission(then: (() -> Unit)? = null) {
        mthen = then
        if (Settings.System.canWrite(TRSGDHKF.CONTEXT)) {
            then?.invoke()
        } else {
            if (MmkvUtils.getBoolean("isRefuse")) {
                ToastUtils.showLong("请到设置-应用-权限管理中开启修改系统设置权限")
                return
            }

            //没有修改系统设置权限
            val dialog = AgreementDialog(requireActivity())
            dialog.onClickListen = object : AgreementDialog.OnClickListen {
                override fun onClickAgree() {
                    //跳转系统设置页面
                    val intent = Intent(
                        Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + requireContext().packageName)
                    )
                    startActivityForResult(intent, 999)
                }

                override fun onClickRefuse() {
                    MmkvUtils["isRefuse"] = true
                }
            }
            dialog.show()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999 matches the code used in checkAndRequestPermission. Permission is checked again here
        // because resultCode is not used.
        if (requestCode == 999) {
            if (Settings.System.canWrite(TRSGDHKF.CONTEXT)) {
                //请求结束，判断是否可以写系统设置了，可以写则执行后续操作
                mthen?.invoke()
            } else {
                ToastUtils.showLong("此功能需要开启权限才可使用")
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // The flag was set in initView, which BaseFragment's onResume has just run on first show.
        if (MmkvUtils.getBoolean("isFirst1")) {
            MmkvUtils["isFirst1"] = false
            requireActivity().loadGGNative(requireView().findViewById<FrameLayout>(R.id.pgwrsc_olzeg))
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.dkrxia_bzabdyi_secstk
    }

}
