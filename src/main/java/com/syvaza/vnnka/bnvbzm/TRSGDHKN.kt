/*
 * Runs the screen that creates or edits one wish: its text, a list of tags, a done flag and a
 * finish date. The wish to work on is put in the companion's wishBean by actionStart before the
 * screen opens. initView sets up the tag list, the done/not-done choice, the date picker, delete
 * and save. initData fills in the fields, treating a wish whose id is 0 as new and any other as an
 * edit. On save, tosave checks the text and then toAddWish copies every field into wishBean and
 * inserts or updates it through WishStore.
 */
package com.syvaza.vnnka.bnvbzm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.TimeUtils
import com.kijdj.wlaosk.ClickUtils
import com.kijdj.wlaosk.ToastUtils
import com.lq.battery.qssdws.R
import com.lq.battery.qssdws.ui.wish.TagAdapter
import com.vncmd.oiuajs.loadFull
import com.vncmd.oiuajs.loadGGNative
import com.vncmd.oiuajs.loadInter
import com.syvaza.vnnka.nhfua.BaseActivity

import java.text.SimpleDateFormat

class TRSGDHKN : BaseActivity() {
    /**
     * Id written into the wish on save. For a new wish it comes from the "wish_id" counter plus
     * one; for an edit it is the wish's own id.
     */
    private var wishId = 0
    var tags: MutableList<String> = ArrayList()
    /**
     * Set by the radio group and read on save to decide whether the finish date is kept.
     */
    var complete = false
    /**
     * Finish date shown on the date label, filled from the wish or from cDate in initData and
     * changed by the date dialog.
     */
    var mYear = 0
    var mMonth = 0
    var mDay = 0

    override fun setLayoutId(): Int {
        return R.layout.zbaxmu_rjxftkv_eyek
    }

    override fun initView(savedInstanceState: Bundle?) {
        val nativeAdContainer = findViewById<FrameLayout>(R.id.zfcj)
        loadGGNative(nativeAdContainer)
        val layoutRoot = findViewById<RelativeLayout>(R.id.ehvvs)
        StatusBarUtils.setPaddingSmart(this, layoutRoot)
        findViewById<RecyclerView>(R.id.iljh)
            .setLayoutManager(FlexboxLayoutManager(this))
        tagAdapter = TagAdapter(this, 1)
        findViewById<RecyclerView>(R.id.iljh)
            .setAdapter(tagAdapter)
        // "add" is the placeholder entry that opens the new-tag dialog
        tags.add("add")
        tagAdapter?.setNewInstance(tags)
        // The delete icon removes the tapped tag. Tapping the "add" entry opens the input dialog,
        // and each new tag goes in at index 0, so the placeholder stays last.
        tagAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.kjzimkj_hecler -> loadInter(this){
                    tagAdapter?.remove(position)
                }
                R.id.olhlds -> if (tags[position] == "add") {
                    loadInter(this){
                    val dialog =  TagInputDialog(this)
                    dialog.setOnSureListener(object : TagInputDialog.OnClickListener {
                        override fun sure(content: String) {
                            tags.add(0, content)
                            tagAdapter?.notifyDataSetChanged()
                        }
                    })
                    dialog.show()
                }

                }
            }
        }

        findViewById<ImageView>(R.id.jhutv_fynwlve)
            .setOnClickListener { finish() }


        // "Not done" hides the date section and clears complete; "done" shows it and sets
        // complete. Each change is passed to loadInter as a callback.
        findViewById<RadioGroup>(R.id.nuydfu)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.lunzptr_idvvhuo -> {
                        loadInter(this){
                        val layout = findViewById<LinearLayout>(R.id.qbuav)
                        layout.setVisibility(View.GONE)
                        complete = false}
                    }

                    R.id.zeuj_sqmve -> {
                        loadInter(this){

                        val layout1 = findViewById<LinearLayout>(R.id.qbuav)
                        layout1.setVisibility(View.VISIBLE)
                        complete = true
                    }}

                }
            }
        // Opens DateSelectDialog with the current date fields. On confirm it stores the picked
        // values and writes them to the label as unpadded year-month-day, the same format initData
        // uses.
        ClickUtils.doubleClick(findViewById<TextView>(R.id.cqojl),object :
            ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@TRSGDHKN) {
                    val dialog =
                        DateSelectDialog(this@TRSGDHKN, mYear, mMonth, mDay)
                    dialog.setOnSureListener(object :
                        DateSelectDialog.OnClickListener {
                        override fun sure(year: Int, month: Int, day: Int) {
                            mYear = year
                            mMonth = month
                            mDay = day
                            findViewById<TextView>(R.id.cqojl).text =
                                "$mYear-$mMonth-$mDay"
                        }
                    })
                    dialog.show()
                }
            }

        })
        ClickUtils.doubleClick(findViewById<TextView>(R.id.cvkbtx_qhzj),object :
            ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@TRSGDHKN){
                val dialog = DeleteWishDialog(this@TRSGDHKN)
                dialog.setOnSelectButtonListener(object : DeleteWishDialog.OnSelectQuitListener {
                    override fun sure() {
                        // The wish is deleted only when wishBean is set, but the message and
                        // finish() follow in every case.
                        if (wishBean != null) WishStore.deleteWish(wishBean!!)
                        ToastUtils.showShort("删除成功")
                        finish()
                    }
                })
                dialog.show()
            }}

        })
        ClickUtils.doubleClick(findViewById<TextView>(R.id.kfarw_aozv),object :
            ClickUtils.OnEvent {
            override fun onEventClick() {
                tosave()
            }
        })
    }

    var tagAdapter: TagAdapter? = null

    private var time: String = ""
    private var content: String? = ""


    override fun initData() {
        // A null wishBean fails this id == 0 test, so it takes the edit branch.
        if (wishBean?.id == 0) {
            isEdit = false

            findViewById<TextView>(R.id.txannx_blfqic).setText("记录心愿")

            // When the store is empty the counter is ignored and ids start again at 1. Otherwise
            // the new id is the stored counter plus one, for example 5 gives 6.
            val numberList = WishStore.getWishList().size
            if (numberList == 0) {
                wishId = 0
            } else {
                wishId = getWishId()
            }
            wishId++
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val dateTime = formatter.format(TimeUtils.getCurrentTime())

            time = dateTime
            // New wishes show the creation time with a prefix, while edited ones show the stored
            // time alone.
            findViewById<TextView>(R.id.mlcmyu_xnsc).text = "写于" + time

        } else {
            isEdit = true
            findViewById<TextView>(R.id.txannx_blfqic).setText("编辑心愿")

            wishId = (wishBean?.id ?: 0)

            time = (wishBean?.time).toString()
            findViewById<TextView>(R.id.mlcmyu_xnsc).text = time

            content = wishBean?.content
            findViewById<EditText>(R.id.ryip_clryliy).setText(content)

            val tagsList = wishBean?.tags
            if (tagsList != null && tagsList.size != 0) {
                // Stored tags go in at index 0, ahead of the "add" entry that initView put in the
                // list.
                wishBean?.tags?.let { tags.addAll(0, it) }
            }

            // The three fields of cDate are used as year, month and day. When the stored month is
            // 0, the day also comes from cDate, even if a day was stored, because the test reads
            // the stored month, not the replaced one.
            complete = wishBean?.complete!!
            mYear = wishBean?.mYear!!
            if (mYear == 0) mYear = cDate!![0]

            mMonth = wishBean?.mMonth!!
            if (mMonth == 0) mMonth = cDate!![1]

            mDay = if (wishBean?.mMonth!! != 0) wishBean?.mDay!! else cDate!![2]

            // 设置时间
            findViewById<TextView>(R.id.cqojl).text = "$mYear-$mMonth-$mDay"
            // Only an existing wish shows this section and, further down, the delete button.
            findViewById<LinearLayout>(R.id.idrohiv_ogzogn).setVisibility(View.VISIBLE)

            if (complete) {
                findViewById<RadioButton>(R.id.zeuj_sqmve).isChecked = true
                findViewById<RadioButton>(R.id.lunzptr_idvvhuo).isChecked = false

                findViewById<LinearLayout>(R.id.qbuav).setVisibility(View.VISIBLE)
            } else {
                findViewById<RadioButton>(R.id.zeuj_sqmve).isChecked = false
                findViewById<RadioButton>(R.id.lunzptr_idvvhuo).isChecked = true
            }
            findViewById<TextView>(R.id.cvkbtx_qhzj).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Set when the activity object is built, so it is ready before initData reads it.
     */
    private var cDate: IntArray? = DateUtil.getCurrentDate()

    private var isEdit = false

    private fun tosave() {
        val content = findViewById<EditText>(R.id.ryip_clryliy).getText().toString()
        // TextUtils.isEmpty rejects only empty text, so text made only of spaces can still be
        // saved.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "愿望内容不能为空~", Toast.LENGTH_SHORT).show()
            return
        }
        // The saving work is passed to loadFull as a callback.
        loadFull(this){
            toAddWish()
        }



    }

    private fun toAddWish() {
        // Saving a new wish moves the id counter forward, so the next new wish gets a higher id.
        if (!isEdit) setWishId(wishId)

        // Drops the "add" placeholder, always the last entry, so it is not saved as a tag. A tag
        // the user named "add" stays.
        tags.removeAt(tags.lastIndex)
        wishBean?.id = wishId
        wishBean?.time = time
        wishBean?.content = findViewById<EditText>(R.id.ryip_clryliy).getText().toString()
        wishBean?.tags = tags
        wishBean?.complete = complete
        // Only done wishes keep a finish date. Wishes that are not done are saved with zeros,
        // which initData later replaces with cDate.
        if (complete) {
            wishBean?.mYear = mYear
            wishBean?.mMonth = mMonth
            wishBean?.mDay = mDay
        } else {
            wishBean?.mYear = 0
            wishBean?.mMonth = 0
            wishBean?.mDay = 0
        }
        // Writes to the store only when wishBean is set, yet the screen closes either way.
        if (wishBean != null) {
            if (isEdit) {
                WishStore.updateWish(wishBean!!)
            } else {
                WishStore.insertWish(wishBean!!)
            }
        }
        finish()
    }

    /**
     * Keeps the highest id handed out under the "wish_id" key, so later new wishes get ids from
     * there.
     */
    fun setWishId(id: Int) {
        MmkvUtils.set("wish_id", id)
    }

    fun getWishId(): Int {
        return MmkvUtils.getInt("wish_id")
    }

    companion object {
        // Handed over by actionStart before the screen is opened
        var wishBean: WishBean? =null

        /**
         * Passes the wish through the static field, not through the Intent, so the screen reads
         * whatever was set last.
         */
        fun actionStart(activity: Activity, wishBean: WishBean) {
            TRSGDHKN.wishBean = wishBean
            val intent = Intent(activity, TRSGDHKN::class.java)
            activity.startActivity(intent)
        }
    }
}
