package com.evdeno.oiruja

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex

import b.ResidentNotification

import com.androidx.basis.BasisTask
import com.androidx.basis.fore.ent.BasisBuilder
import com.androidx.media.ContentProvider
import com.androidx.utils.PlateContextUtils
import com.androidx.utils.PlateInsideActivityUtil
import com.androidx.utils.PlateMmkvUtils
import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.ChannelUtils
import com.lq.battery.qssdws.ui.splash.TRSGDHRC
import com.soldeto.elapsk.uyfhhs.CustomLoadMoreView
import com.ny.common.call.ApplicatinManager
import com.solvaren.pmnvj.AppConfig
import com.tencent.mm.HttpUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.vncmd.oiuajs.showNotify
import com.syvaza.vnnka.TRSGDHJS

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

import kotlin.properties.Delegates

import me.jessyan.autosize.AutoSizeConfig

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class TRSGDHKF : Application(), Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    var mHandler = Handler()
    private var api: IWXAPI? = null
    private var toast: Toast? = null

    val PROCESSNAME = "com.lq.battery.qssdws"


    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        MMKV.initialize(this)
        PlateContextUtils.setContext(this)
        openKeepAlive()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getProcessName(this).let {
                if (packageName != it)
                    WebView.setDataDirectorySuffix(it!!)
            }
        }
        if (!TextUtils.equals(
                PROCESSNAME,
                getProcessName(
                    this
                )
            )
        ) {
            return
        }

        startKoin {
            // Log Koin into Android logger
            androidLogger(Level.INFO)
            // Reference Android context
            androidContext(this@TRSGDHKF)
            // Load modules
            this.modules(appModule)


        }

        LoadMoreModuleConfig.defLoadMoreView = CustomLoadMoreView()
        initJLConfig()
        if (ChannelUtils.getChannel(this).endsWith("lm") || BasisTask.exeTaskEventResultBoolen(
                null,
                5
            )
        ) {
            BasisTask.setAgree(true)
        }
        if (AppConfig.isAgree() || BasisTask.exeTaskEventResultBoolen(
                null,
                5
            ) || ChannelUtils.getChannel(this) != "xxl" && ChannelUtils.getChannel(this) != "xiaomisd"
        ) {
            initwork()
        }
        if (AppConfig.isAgree()) {
            initSDK()
        } else if (ChannelUtils.getChannel(this)
                .endsWith("lm") || BasisTask.exeTaskEventResultBoolen(null, 5)
        ) {
            initSDK()
        }
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java)

    }

    fun initwork() {
        ContentProvider.getContext(this)
    }

    fun initSDK() {

        UMConfigure.preInit(
            this,
            "YOUR_UMENG_APPKEY",
            ChannelUtils.getChannel(this)
        )
        UMConfigure.init(
            this,
            "YOUR_UMENG_APPKEY",
            ChannelUtils.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        registerActivityLifecycleCallbacks(this)
        showwNewNotify()
        regToWx()
        if (ChannelUtils.getChannel(this)
                .equals("xxl") || ChannelUtils.getChannel(this)
                .equals("xxlgg")
        ) {
            initTT()
        } else if (ChannelUtils.getChannel(this).endsWith("sd")) {
            initTT()
        } else if (ChannelUtils.getChannel(this).endsWith("sde")) {
            initTT()
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)


    }

    private fun showwNewNotify() {
        showNotify(this)
        ResidentNotification.register(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        ResidentNotification.unregister(this);
    }

    private fun initTT() {
        val config = InitConfig("YOUR_APPLOG_APP_ID", ChannelUtils.getChannel(this))
        config.setUriConfig(0)
        config.setImeiEnable(false)
        config.setAutoTrackEnabled(false) // set auto track enable
        config.setLogEnable(false)
        AppLog.setEncryptAndCompress(true)
        config.setEnablePlay(true)
        BDConvert.getInstance().init(this, AppLog.getInstance())
        AppLog.init(this, config)

    }

    fun openKeepAlive() {
        try {
            if (ChannelUtils.getChannel(this) == "vivolm") {
                PlateMmkvUtils.set("isAutoConfig", true)

            }
            if (PlateMmkvUtils.getBoolean("isAutoConfig", false))
                ApplicatinManager.getInstance().onCreate(this) // 开启保活功能
        } finally {

        }
    }

    private fun initJLConfig() {
        MmkvUtils.set("cpt_chl", ChannelUtils.getChannel(this))
        val statisticsBuilder = BasisBuilder.instance()
        statisticsBuilder.app_source = "qssdhw" //提供 app_source
        statisticsBuilder.app_channel = ChannelUtils.getChannel(this) //提供 app_channel
        statisticsBuilder.setDebug(false) //若需要在logcat里搜索sdk日志，请设置成true
        statisticsBuilder.app_domain = "hzlqwl" //此处需自定义添加通用域名
        statisticsBuilder.gromoreId = "YOUR_GROMORE_ID"
        BasisTask.initBasis(this, statisticsBuilder)
    }

    /**
     * @param context
     * @return 当前进程名
     */
    private fun getProcessName(context: Context): String? {
        try {
            val cmdLine = BufferedReader(FileReader(File("/proc/self/cmdline"))).use { it.readLine() }
            var mark = 0
            var right = cmdLine.length - 1
            var left = 0
            while (left <= right) {
                val processNameEnd = if (mark == 0) left else right
                val skip = cmdLine[processNameEnd].code <= 32
                if (mark == 0) {
                    if (!skip) {
                        mark = 1
                        continue
                    }
                    left++
                } else {
                    if (!skip) return cmdLine.subSequence(left, right + 1).toString()
                    right--
                }
            }
            return cmdLine.subSequence(left, right + 1).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        HttpUtils.poweron(
            base, "YOUR_HTTPUTILS_KEY", cacheDir.absolutePath,
            "test"
        )
        ApplicatinManager.getInstance().attachBaseContext(base, this)
        MultiDex.install(base)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {
        val activityName = activity.javaClass.name
        if (activityName.contains("com.kwad.sdk")) {
        } else if (activityName.contains("com.qq.e")) {
        } else if (activityName.contains("com.baidu.mobads")) {
        } else if (activityName.contains("com.bytedance.sdk")) {
        } else if (activityName.contains("com.sigmob.sdk")) {
        } else if (activityName.contains("com.anythink.expressad.reward.player")) {
        } else {
            return
        }
        mHandler.removeCallbacksAndMessages(null)
        if (toast != null) {
            toast!!.cancel()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        setDstActivityStk(activity)
        val activityName = activity.javaClass.name
        if (activityName.contains("com.kwad.sdk")
            || activityName.contains("com.qq.e")
            || activityName.contains("com.baidu.mobads")
            || activityName.contains("com.bytedance.sdk")
            || activityName.contains("com.sigmob.sdk")
            || activityName.contains("com.anythink.expressad.reward.player")
        ) {
            PlateInsideActivityUtil.getInstance().addActivity(activity)
        }


        try {
            activity.let {
                if (activityName.contains("com.syvaza.vnnka.jhyfjh.TRSGDHLC")) {
                    PlateInsideActivityUtil.getInstance().getActivity(TRSGDHJS::class.java)
                        .let {

                            if (it != null) {
                                if (it.taskId != activity.taskId)
                                    activity.finish()
                            } else {
                                activity.finish()
                            }
                        }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    private fun setDstActivityStk(activity: Activity) {
        val activityName = activity.javaClass.name
        if (activityName.contains("com.kwad.sdk")) {
        } else if (activityName.contains("com.qq.e")) {
        } else if (activityName.contains("com.bytedance.sdk")) {
        } else if (activityName.contains("com.baidu.mobads")) {
        } else if (activityName.contains("com.sigmob.sdk") || activityName.contains("com.anythink.expressad.reward.player")) {
        } else {
            return
        }
        ContentProvider.getAct(activity)
    }


    private var handlerHangupNotify = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 6009) {
                TRSGDHRC.showHangupNotify(this@TRSGDHKF)

                removeCallbacksAndMessages(null)
                sendEmptyMessageDelayed(6009, 1 * 10 * 60 * 1000.toLong())
            }
        }
    }

    private fun regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)

        // 将应用的appId注册到微信
        api?.registerApp("YOUR_WECHAT_APP_ID")

        //建议动态监听微信启动广播进行注册到微信
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // 将该app注册到微信
                api?.registerApp("YOUR_WECHAT_APP_ID")
            }
        }, IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        Log.e("app", "application onAppBackgrounded")

        if (BasisTask.exeTaskEventResultBoolen(null, 5) && BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff() &&
            ChannelUtils.getChannel(this).equals("vivosd")
        ) {
            handlerHangupNotify.sendEmptyMessageDelayed(6009, 5000.toLong())
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {

        Log.e("app", "application onAppForegrounded")
        handlerHangupNotify.removeCallbacksAndMessages(null)
        TRSGDHRC.cancelHangupNotify()

    }

    companion object {
        var CONTEXT: Context by Delegates.notNull()
    }
}
