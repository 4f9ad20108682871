/*
 * Builds a settings screen with a push toggle, a version check, agreement web pages, about and
 * feedback screens, account cancellation, agreement revocation, and login or logout. Most rows use
 * ClickUtils.doubleClick and run their real action inside the loadInter callback, so nothing
 * happens until that callback fires. Login state lives in the MmkvUtils keys is_login, login_token
 * and login_phone. setLoginView redraws the account row from that state after start, after logout,
 * and after TRSGDHLM returns RESULT_LOGIN for request 100. Revocation and cancellation both post
 * mGoUnlockTask on handler with a 3000 ms delay, and the update check runs as a coroutine kept in
 * launch1 until onDestroy.
 */
package com.syvaza.vnnka.vmckd

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.androidx.basis.BasisTask
import com.androidx.utils.PlateInsideActivityUtil
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.ToastUtils
import com.kijdj.wlaosk.VersionUtils
import com.kijdj.wlaosk.AppVersionUtils
import com.kijdj.wlaosk.ChannelUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.solvaren.pmnvj.AppConfig
import com.solvaren.pmnvj.PhoneStats
import com.dordarel.wshzjs.CancelAccountDialog
import com.dordarel.wshzjs.UpdateDialog
import com.dordarel.wshzjs.RevokeAgreementDialog
import com.vncmd.oiuajs.click
import com.vncmd.oiuajs.isLogin
import com.vncmd.oiuajs.loadGGNative
import com.vncmd.oiuajs.loadInter
import com.vncmd.oiuajs.setPhone
import com.syvaza.vnnka.drtays.TRSGDHOY
import com.syvaza.vnnka.fgdhzb.TRSGDHLM
import com.syvaza.vnnka.nhfua.BaseActivity
import com.bmvns.pwoaks.ConfigReply
import com.bmvns.pwoaks.ApiClient
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.utjajs.qpaosk.VersionInfo
import com.utjajs.qpaosk.ConfigRequest
import kotlinx.android.synthetic.main.wrbueh_jefyfz_coxizj.*
import org.jetbrains.anko.startActivity

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TRSGDHKQ : BaseActivity() {
    /**
     * Built lazily on the first click of ixfulvx_wjcp and then reused; its sure-listener is set
     * again on every click, replacing the previous one.
     */
    var YJDeleteUserDialog: RevokeAgreementDialog? = null
    var YJUnRegistAccountDialog: CancelAccountDialog? = null
    /**
     * Second-stage cancellation dialog, created with type 1 by showUnRegistAccoutTwo and reused
     * afterwards.
     */
    private var YJUnRegistAccountDialogTwo: CancelAccountDialog? = null
    /**
     * Main-looper handler whose pending messages and callbacks are dropped in onDestroy.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    override fun setLayoutId(): Int {
        return R.layout.wrbueh_jefyfz_coxizj
    }

    override fun onPause() {
        super.onPause()
        // Each pause of this screen writes true to the isFirst key, whatever it held before.
        MmkvUtils.set("isFirst", true)
    }

    override fun initData() {
    }

    /**
     * Holds only the most recent update-check job, so onDestroy can cancel whichever check is
     * still running.
     */
    var launch1: Job? = null
    override fun initView(savedInstanceState: Bundle?) {
        loadGGNative(this,findViewById(R.id.ilbllds_poztsfv))
        MmkvUtils.set("isFirst1",true)
        StatusBarUtils.setPaddingSmart(this,ukaothx)
        // One boolean from BasisTask decides both views, so hhxkwqh_nuxpev and sxysyq_ieesqp are
        // always visible or gone together.
        if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
            hhxkwqh_nuxpev.visibility = View.VISIBLE
            sxysyq_ieesqp.visibility = View.VISIBLE
        } else {
            hhxkwqh_nuxpev.visibility = View.GONE
            sxysyq_ieesqp.visibility = View.GONE
        }
        ClickUtils.doubleClick(hhxkwqh_nuxpev, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@TRSGDHKQ){
                    startActivity<TRSGDHKT>()
                }
            }
        })
        jhutv_fynwlve.setOnClickListener { finish() }
        // The version name is shown with a "V " prefix, so a version name of 1.2.0 reads "V
        // 1.2.0".
        cjtrt_jkbjd.text = "V ${AppVersionUtils.appVersionName}"
        //通知
        hkpa.isSelected = PhoneStats.getInstance().push
        hkpa.click {
            loadInter(this@TRSGDHKQ){
                hkpa.isSelected= !hkpa.isSelected
                PhoneStats.getInstance().push = hkpa.isSelected
            }
        }

        //检查更新
        ClickUtils.doubleClick(yplj,object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(this@TRSGDHKQ){
                    MobclickAgent.onEvent(this@TRSGDHKQ, "jcgx")
                    // The request names the app source, the install channel and the config key
                    // version_message_info. The reply's configValue is expected to hold a JSON
                    // VersionInfo.
                    var mPutBean = ConfigRequest()
                    mPutBean.appSource = "qssdhw"
                    mPutBean.channelName = ChannelUtils.getChannel(this@TRSGDHKQ)
                    mPutBean.configKey = "version_message_info"
                    // Runs on the main dispatcher, so the dialog and toasts are shown from the UI
                    // thread. Each click starts a new job and launch1 keeps only the latest one. A
                    // non-200 code, null data, empty configValue or status other than 1 show the
                    // same "up to date" toast; an exception shows the network error toast. When
                    // status is 1 but the parsed bean or its versionId is null, nothing is shown.
                    launch1 = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // A new ApiClient service is obtained on every click; nothing is
                            // cached between checks.
                            var service = ApiClient(2).service
                            val bean = service.getUpdate(mPutBean)
                            if (bean is ConfigReply && bean.code == 200) {
                                if (bean.data!=null) {
                                    if (!TextUtils.isEmpty(bean.data!!.configValue)) {
                                        val mGetData = bean.data
                                        val mGetBean: VersionInfo? =
                                            Gson().fromJson<VersionInfo>(
                                                mGetData!!.configValue,
                                                VersionInfo::class.java
                                            )
                                        if (mGetData.status == 1) {
                                            if (mGetBean != null && mGetBean.versionId != null) {
                                                // The update dialog opens only when
                                                // VersionUtils.isUpdata returns true for the current
                                                // version name and versionId; otherwise the
                                                // up-to-date toast appears.
                                                if (VersionUtils.isUpdata(AppVersionUtils.appVersionName, mGetBean.versionId!!)) {
                                                    // versionBody, downloadUrl and mustUpdate are
                                                    // force-unwrapped. If any is null, the exception
                                                    // lands in the catch below and the network error
                                                    // toast appears instead.
                                                    versionDialogYJD = UpdateDialog(
                                                            this@TRSGDHKQ,
                                                            mGetBean.versionId!!,
                                                            mGetBean.versionBody!!,
                                                        mGetBean.downloadUrl!!,
                                                        mGetBean.mustUpdate!!)
                                                    // Kept in a field; each check that finds a newer
                                                    // version builds a new dialog and replaces the
                                                    // earlier reference.
                                                    versionDialogYJD!!.show()
                                                } else {
                                                    ToastUtils.showShort("您已是最新版本")
                                                }
                                            }
                                        } else {
                                            ToastUtils.showShort("您已是最新版本")
                                        }
                                    } else {
                                        ToastUtils.showShort("您已是最新版本")
                                    }
                                } else {
                                    ToastUtils.showShort("您已是最新版本")
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } catch (ex: Exception) {
                            // CancellationException is filtered out, so cancelling launch1 in
                            // onDestroy does not raise the network error toast on a closing
                            // screen.
                            if (ex !is CancellationException) ToastUtils.showShort("当前网络错误，请检查网络")
                        }
                    }
                }
            }
        })
        ClickUtils.doubleClick(html_xoso,object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(this@TRSGDHKQ){
                    MobclickAgent.onEvent(this@TRSGDHKQ, "xhys")
                    // showWeb1 gets a config key and a page title. Each agreement row differs only
                    // in that pair, and only some rows also log an analytics event.
                    TRSGDHOY.showWeb1(this@TRSGDHKQ,"user_agreement","用户协议")
                }
            }
        })
        ClickUtils.doubleClick(cvewb_qlcvkj,object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(this@TRSGDHKQ){
                    MobclickAgent.onEvent(this@TRSGDHKQ, "gywm")
                    startActivity<TRSGDHKU>()
                }
            }
        })
        ClickUtils.doubleClick(hadzgk, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@TRSGDHKQ){
                    MobclickAgent.onEvent(this@TRSGDHKQ, "yjfk")
                    startActivity<TRSGDHKS>()
                }
            }
        })
        ClickUtils.doubleClick(dqvnm, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                //隐私
                loadInter(this@TRSGDHKQ){
                    MobclickAgent.onEvent(this@TRSGDHKQ, "ysxy")
                    TRSGDHOY.showWeb1(this@TRSGDHKQ,"privacy_agreement","隐私政策")
                }
            }

        })
        ClickUtils.doubleClick(sgls,object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(this@TRSGDHKQ){
                    //注销账号
                    if (YJUnRegistAccountDialog == null) {
                        YJUnRegistAccountDialog = CancelAccountDialog(this@TRSGDHKQ, 0)
                    }
                    YJUnRegistAccountDialog!!.setSurekListen(object : CancelAccountDialog.OnClickListen {
                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()

                        }
                    })
                    YJUnRegistAccountDialog!!.show()
                }
            }

        })
        ClickUtils.doubleClick(wffhsy_wqhscq, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                //隐私
                loadInter(this@TRSGDHKQ){
                    TRSGDHOY.showWeb1(this@TRSGDHKQ,"sdk_list_agreement","第三方SDK列表")
                }
            }

        })
        ClickUtils.doubleClick(wiejdq, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                //隐私
                loadInter(this@TRSGDHKQ){
                    TRSGDHOY.showWeb1(this@TRSGDHKQ,"detailed_list_agreement","收集个人信息明示清单")
                }
            }

        })
        ClickUtils.doubleClick(ixfulvx_wjcp, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                //隐私
                loadInter(this@TRSGDHKQ){
                    if (YJDeleteUserDialog == null) {
                        YJDeleteUserDialog = RevokeAgreementDialog(this@TRSGDHKQ)
                    }
                    YJDeleteUserDialog!!.setSureListen(object : RevokeAgreementDialog.OnClickListen {
                        override fun onClickSure() {
                            Toast.makeText(
                                this@TRSGDHKQ,
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            ).show()
                            // The 3000 ms delay matches the three seconds announced in the toast;
                            // the task runs on the handler field, not on mHandler.
                            handler.postDelayed(mGoUnlockTask, 3000)
                        }
                    })
                    YJDeleteUserDialog!!.show()
                }
            }

        })
        //退出登录
        setLoginView()
        ClickUtils.doubleClick(etwkxl_glcg,object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(this@TRSGDHKQ){
                    // When logged in, this row logs out by clearing the three login keys in MMKV
                    // and redrawing at once. When logged out, it opens TRSGDHLM with request code
                    // 100 and leaves the refresh to onActivityResult.
                    if (isLogin()) {
                        MmkvUtils.set("is_login",false)
                        MmkvUtils.set("login_token","")
                        MmkvUtils.set("login_phone","")
                        setLoginView()
                    } else {
                        val intent = Intent(this@TRSGDHKQ, TRSGDHLM::class.java)
                        startActivityForResult(intent, 100)
                    }
                }
            }
        })
        ClickUtils.doubleClick(ecbxbte_imvxida,object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(this@TRSGDHKQ){
                    // This row only starts the login screen; for a user who is already logged in,
                    // the click does nothing after loadInter.
                    if (!isLogin()) {
                        val intent = Intent(this@TRSGDHKQ, TRSGDHLM::class.java)
                        startActivityForResult(intent, 100)
                    }
                }
            }
        })
        cuoytl.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线

        // Unlike the other rows, the record-lookup link opens its web page directly, without going
        // through loadInter.
        ClickUtils.doubleClick(cuoytl,object : ClickUtils.OnEvent{
            override fun onEventClick() {
                TRSGDHOY.showWeb(this@TRSGDHKQ,"https://beian.miit.gov.cn/#/Integrated/recordQuery","ICP/IP地址/域名信息备案管理系统" )
            }
        })

    }

    var versionDialogYJD: UpdateDialog? = null

    /**
     * Runs the delayed exit task that both the revocation and the cancellation flows post.
     */
    var handler: Handler = Handler()
    /**
     * The running copy has already left the queue, so clearing the handler first removes any other
     * pending copy. If the user confirms twice within three seconds, the reset still runs once. It
     * then turns push off, withdraws the agreement, clears the login keys and pops every activity
     * through PlateInsideActivityUtil.
     */
    val mGoUnlockTask = Runnable {
        handler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        PhoneStats.getInstance().push = false
        AppConfig.saveAgreement(false)
        MmkvUtils.set("login_token","")
        MmkvUtils.set("is_login",false)
        MmkvUtils.set("login_phone","")
        PlateInsideActivityUtil.getInstance().popAllActivity()
    }

    /**
     * Reads isLogin and the login_phone key on each call, so it can be re-run after any state
     * change without extra bookkeeping.
     */
    fun setLoginView(){
        if (isLogin()) {
            etwkxl_glcg.visibility = View.VISIBLE
            // With an empty stored phone the label is left untouched, keeping whatever text it
            // showed before.
            if (!TextUtils.isEmpty(MmkvUtils.getString("login_phone"))) {
                gzhjpr_ydmzk.text = setPhone(MmkvUtils.getString("login_phone"))
            }
        } else {
            // When logged out, the label becomes a login prompt and the logout row is hidden.
            gzhjpr_ydmzk.text = "点击头像登录"
            etwkxl_glcg.visibility = View.GONE
        }
    }

    /**
     * Second confirmation step. Agreeing shows a toast and schedules the same exit task as
     * revocation, so both flows end in the same reset.
     */
    fun showUnRegistAccoutTwo() {
        if (YJUnRegistAccountDialogTwo == null) {
            YJUnRegistAccountDialogTwo = CancelAccountDialog(this, 1)
        }
        YJUnRegistAccountDialogTwo!!.setSurekListen(object : CancelAccountDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(
                    this@TRSGDHKQ,
                    "已注销，3s后将自动退出应用",
                    Toast.LENGTH_SHORT
                ).show()
                handler.postDelayed(mGoUnlockTask, 3000)
            }
        })
        YJUnRegistAccountDialogTwo!!.show()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        // Cancelling the job raises CancellationException inside it, which the update check's
        // catch ignores.
        launch1?.cancel()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 returning RESULT_LOGIN refreshes the row; a login screen closed with
        // any other result leaves it as it was.
        if (requestCode == 100 && resultCode == TRSGDHLM.RESULT_LOGIN) {
            setLoginView()
        }
    }
}
