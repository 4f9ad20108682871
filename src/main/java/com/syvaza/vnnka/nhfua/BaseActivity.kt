/*
 * Base for activities. onCreate applies the app theme, sets the layout, locks the screen to
 * portrait and registers the activity with PlateInsideActivityUtil. It then runs the hooks in
 * order: immersion bar, setSmartSnackBar, and initActivity, which by default calls initView and
 * then initData. onDestroy passes the activity back to PlateInsideActivityUtil, and one lazily
 * created ProgressDialogFragment serves the show and dismiss calls.
 */
package com.syvaza.vnnka.nhfua

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.androidx.utils.PlateInsideActivityUtil
import com.gyf.immersionbar.ImmersionBar
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.getAppTheme
import com.syvaza.vnnka.ProgressDialogFragment

abstract class BaseActivity : AppCompatActivity(){
    private  var wsProgressDialogFragment: ProgressDialogFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place when the window and content
        // views are built.
        setTheme(getAppTheme())
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        // Any exception from setting the orientation is swallowed so creation continues.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        PlateInsideActivityUtil.getInstance().addActivity(this)
        initImmersionBar()
        setSmartSnackBar()
        initActivity(savedInstanceState)
    }

    protected open fun initActivity(savedInstanceState: Bundle?){

        initView(savedInstanceState)
        initData()
    }

    open fun initImmersionBar() {
        //在BaseActivity里初始化
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.ugkqoiu)
            .init()
    }

    open fun setSmartSnackBar() {

    }

    abstract fun setLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    /**
     * Reuses one dialog fragment and shows it only when it is not already added, so repeated calls
     * do not stack dialogs.
     */
    public fun showProgressDialog(message: Int) {
        if (wsProgressDialogFragment == null) {
            wsProgressDialogFragment = ProgressDialogFragment.newInstance()
        }
        if (!wsProgressDialogFragment!!.isAdded) {
            wsProgressDialogFragment!!.show(
                supportFragmentManager,
                message,
                false
            )
        }
    }

    /**
     * Dismisses only when the dialog is visible, allowing state loss so the call can run after
     * state is saved.
     */
    public fun dismissProgressDialog() {
        if (wsProgressDialogFragment != null) {
            if (wsProgressDialogFragment!!.isVisible) {
                wsProgressDialogFragment!!.dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PlateInsideActivityUtil.getInstance().finishActivity(this)
    }

}
