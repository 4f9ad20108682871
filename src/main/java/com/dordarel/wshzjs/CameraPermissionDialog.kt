/*
 * Asks for camera-permission consent. It reuses the agreement layout and replaces the message with
 * an explanation that the camera is used to read its pixel parameters and that refusing still lets
 * use continue. It reports agree or refuse through an optional OnClickListen before closing.
 */
package com.dordarel.wshzjs

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.click
import com.vncmd.oiuajs.loadGGNative

class CameraPermissionDialog(private val mContext: Context) : BaseDialog(mContext) {
    var onClickListen: OnClickListen? = null
    override fun init() {
        loadGGNative(
            mContext as Activity, findViewById<FrameLayout>(R.id.bzooutn_jfcinu),
            1
        )
        // Set after the layout is inflated, so it overrides whatever text the layout gives this
        // TextView; the close icon below dismisses with no callback.
        findViewById<TextView>(R.id.whqln).text =
            "相机权限：获取摄像头像素参数值。如你拒绝授权，则无法获取到摄像头像素参数值，您的使用体验将显著降低，但这不影响您的继续使用"
        findViewById<ImageView>(R.id.ugcvr).click {
            dismiss()
        }
        findViewById<TextView>(R.id.hhqhccz).click {
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.eubgo_wcvhc).click {
            onClickListen?.onClickRefuse()
            dismiss()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.muqs_ayii
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface OnClickListen {
        fun onClickRefuse()
        fun onClickAgree()
    }
}
