/*
 * Date dialog: init loads a native ad into one container and opens the picker on the year,
 * one-based month and day passed in. Picker changes update those fields. Confirm passes them to
 * the listener and dismisses, while cancel only dismisses.
 */
package com.syvaza.vnnka.bnvbzm

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context

import com.lq.battery.qssdws.R
import com.dordarel.wshzjs.BaseDialog
import com.vncmd.oiuajs.click
import com.vncmd.oiuajs.loadGGNative
import kotlinx.android.synthetic.main.sopvnu_fkxugg_soeo.*

import java.util.Calendar

class DateSelectDialog(var mContext: Context, private var year: Int, private var month: Int, private var day: Int) : BaseDialog(mContext) {

    private var onClickListener: OnClickListener? = null

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun getContentViewId(): Int =
        R.layout.sopvnu_fkxugg_soeo

    override fun init() {

        // mContext must be an Activity, or this cast throws.
        loadGGNative(mContext as Activity, sbiu_ywejqa)

        val c = Calendar.getInstance()
        // Calendar months are zero-based, the stored month is one-based
        c.set(year, month - 1, day)

        qxaxb_hfgih!!.init(c)
        qxaxb_hfgih!!.setOnDateChangedListener { date ->
            val c = date.calendar
            year = c.get(Calendar.YEAR)
            // Picking March gives MONTH 2, which is stored as 3.
            month = c.get(Calendar.MONTH) + 1
            day = c.get(Calendar.DAY_OF_MONTH)
        }

        eubgo_wcvhc.click { dismiss() }

        hhqhccz.click {
            // If the picker was never changed, the starting date is returned. With no listener the
            // dialog still closes.
            onClickListener?.sure(year, month, day)
            dismiss()
        }
    }

    interface OnClickListener {
        fun sure(year: Int, month: Int, day: Int)
    }

    fun setOnSureListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }
}
