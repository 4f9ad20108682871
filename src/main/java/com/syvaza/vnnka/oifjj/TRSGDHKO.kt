/*
 * Shows the details of one pet, named by the "petName" extra of the launching intent. initView
 * reads that name, passes a frame layout to loadGGNative, pads the header for the status bar and
 * wires the back button. initData then starts a coroutine on the main dispatcher that asks the API
 * client for the pet's details, using the "appkey" stored in MMKV. setViewData writes the reply
 * into text views, a TRSGDHKC image view and eight rating bars. The request uses petName, so the
 * name must be set before byclassDetail runs.
 */
package com.syvaza.vnnka.oifjj

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import com.bmvns.pwoaks.ApiClient
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.ToastUtils
import com.kijdj.wlaosk.DensityUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.loadGGNative
import com.xd.memo.fourseasons.bean.ResultPet
import com.xd.memo.fourseasons.bean.PetDetailReply
import com.syvaza.vnnka.nhfua.BaseActivity

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TRSGDHKO : BaseActivity() {
    private var petName: String = ""
    /**
     * Holds the request job so that onDestroy can cancel it. It stays null until byclassDetail
     * starts.
     */
    private var launch1: Job? = null

    override fun setLayoutId(): Int {
        return  R.layout.qapjp_titbgqs_pxupud
    }

    override fun onPause() {
        super.onPause()
        MmkvUtils.set("isFirst", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        MmkvUtils.set("ispet_na",true);

        loadGGNative(findViewById<FrameLayout>(R.id.qvep_hcybzdc))

        findViewById<LinearLayout>(R.id.vwkv).run { StatusBarUtils.setPaddingSmart(this@TRSGDHKO,  this) }
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener {
            finish()
        }
        intent?.let {
            petName = it.getStringExtra("petName").toString()
        }

        findViewById<TextView>(R.id.cfcpwy).text = "宠物名称：$petName"

    }

    override fun initData() {

        byclassDetail()
    }

    // Requests the pet details and fills the views once a valid result arrives.
    private fun byclassDetail(){
        launch1 = CoroutineScope(Dispatchers.Main).launch {
            try {
                val service = ApiClient(3).service
                val appkey = MmkvUtils.getString("appkey")
                // Any exception thrown by the request, including a failed call, goes to the catch
                // below.
                val body: PetDetailReply = service.byclassDetail(appkey,petName)
                val result = body.result
                // A nonzero status or a missing result ends the coroutine without a message, and
                // the views keep their layout defaults.
                if (body.status != 0 || result==null) {
                    return@launch
                }
                setViewData(result)

            } catch (e: Exception) {
                // Cancelling the job in onDestroy raises a CancellationException here, which is
                // not shown to the user. Any other failure shows a network error toast.
                if (e !is CancellationException) ToastUtils.showShort("当前网络错误，请检查网络")
            }
        }
    }
    private fun setViewData(result: ResultPet) {
        findViewById<TextView>(R.id.sdmwpe).text = "原产地：" + result.nation + "    寿命：" + result.life
        findViewById<TextView>(R.id.wqdm).text = "价格：" + result.price

        // The app logo is used as both the default and the error image. Corners are rounded with
        // radius 15 and margin 0 before the picture loads, sized to 80 dp converted to pixels.
        findViewById<TRSGDHKC>(R.id.wjykwr_dwyis).setDefaultImageResource(R.mipmap.icon_logo)
        findViewById<TRSGDHKC>(R.id.wjykwr_dwyis).setErrorImageResource(R.mipmap.icon_logo)
        (findViewById<TRSGDHKC>(R.id.wjykwr_dwyis)).setTransformation(RoundedCornersTransformation(15,0, RoundedCornersTransformation.CornerType.ALL))
        findViewById<TRSGDHKC>(R.id.wjykwr_dwyis).setImageResource1(result.pic,DensityUtils.dp2px(80.toFloat()))


        // Each score is turned into a float for its rating bar. If one conversion throws, the bars
        // after it keep their layout values.
        try {
            findViewById<RatingBar>(R.id.qrggv_yhftm).rating = result.sticky.toFloat()
            findViewById<RatingBar>(R.id.jsjtgd).rating = result.beauty.toFloat()
            findViewById<RatingBar>(R.id.xnoctqa_fschf).rating = result.shout.toFloat()
            findViewById<RatingBar>(R.id.ankags_owwkfe).rating = result.odour.toFloat()
            findViewById<RatingBar>(R.id.vmnwvh_afvgln).rating = result.friendly.toFloat()
            findViewById<RatingBar>(R.id.wwspsxs).rating = result.saliva.toFloat()
            findViewById<RatingBar>(R.id.wzel_eztajv).rating = result.lint.toFloat()
            findViewById<RatingBar>(R.id.ahbzoxj_ggtqo).rating = result.active.toFloat()
        }catch (e:java.lang.Exception){

        }


        findViewById<TextView>(R.id.ytzhzqs_ukuh).text = result.message.trim()
        findViewById<TextView>(R.id.xwtiszd_pellsjy).text = result.feed.trim()

        // A null or empty relative hides the whole row. Otherwise its trimmed text is shown.
        if(result.relative.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.jkguofm).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.wozghkn).text = result.relative?.trim()
        }


        findViewById<TextView>(R.id.wlvjhog_lcitiyt).text = result.pick.trim()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a request that is still pending, so setViewData does not run after the activity
        // is destroyed.
        launch1?.cancel()
    }
}
