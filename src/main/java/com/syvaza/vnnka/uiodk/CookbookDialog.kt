/*
 * A bottom dialog that creates a list when no CookbookBean is passed, or edits the one passed.
 * initView fills the rows, picks the id and wires the buttons. The save button checks the title
 * and every row, then, inside the loadFull callback, builds a new CookbookBean, inserts or updates
 * it in CookbookStore, calls onAdd and closes. New ids come from the counter stored under
 * "cookbook_id".
 */
package com.syvaza.vnnka.uiodk

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.ToastUtils
import com.kijdj.wlaosk.TimeUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.lq.battery.qssdws.ui.cookbook.GoodsAdapter
import com.vncmd.oiuajs.loadFull
import com.vncmd.oiuajs.loadInter

/**
 * With cookbookBean null the dialog creates a list; otherwise it edits that one and keeps its id
 * and time.
 */
class CookbookDialog(private val activity: Activity, val cookbookBean: CookbookBean? = null) : Dialog(activity, R.style.vngoxfp_vwjdist) {

    var adapter: GoodsAdapter? = null
    var mOnSelectClickListener: OnSelectClickListener? = null

    /**
     * The id the save writes under, set in initView either from the passed bean or, for a new
     * list, from the counter.
     */
    @JvmField var cookbookId: Int = 0
    private var time = ""
    private var isEdit: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.syrkn_veauog)
        // Back presses and outside touches do not close the dialog, so it closes through the close
        // image or after a save.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val window = window!!
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        initView()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.xmky_agcddn).layoutManager = LinearLayoutManager(activity)
        adapter = GoodsAdapter(activity)
        findViewById<RecyclerView>(R.id.xmky_agcddn).adapter = adapter
        if (cookbookBean == null) {
            isEdit = false
            // An empty store gives 1 whatever the counter holds. Otherwise the id is the counter
            // plus one, so a counter of 3 gives 4, and ids restart at 1 once every list is gone.
            cookbookId = if (CookbookStore.cookbookList.size == 0) {
                1
            } else {
                getCookbookId() + 1
            }
            // A new list opens with one blank row to fill in.
            adapter?.addData(GoodsBean())
        } else {
            isEdit = true
            cookbookId = cookbookBean.id
            time = cookbookBean.time.toString()
            findViewById<EditText>(R.id.fxcnqb_vzxdrd).setText(cookbookBean.title)
            // Shows the title length against 12, so "Soup" gives "4/12"; the length is only shown
            // here, not limited.
            findViewById<TextView>(R.id.aqpkq_gnfkavy).text =
                findViewById<EditText>(R.id.fxcnqb_vzxdrd).text.toString().length.toString() + "/12"
            adapter?.setNewInstance(cookbookBean.goods)
        }
        findViewById<ImageView>(R.id.ugcvr).setOnClickListener {
            dismiss()
        }


        findViewById<EditText>(R.id.fxcnqb_vzxdrd).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Redraws the same length counter after every edit of the title.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.aqpkq_gnfkavy).text =
                    findViewById<EditText>(R.id.fxcnqb_vzxdrd).text.toString().length.toString() + "/12"
            }

        })
        // The blank row is added only inside the loadInter callback, so it appears when that
        // callback runs.
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.todif), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                activity.loadInter {
                    adapter?.addData(GoodsBean())
                }
            }
        })
        // For a row's rigns button the row's chosen mark flips and the row is redrawn at the
        // clicked position; for kjzimkj_hecler the row is removed. Both wait for the loadInter
        // callback.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as GoodsBean
            when (view.id) {
                R.id.rigns -> {
                    activity.loadInter {
                        bean.isChoose = !bean.isChoose
                        this.adapter?.setData(position, bean)
                    }
                }
                R.id.kjzimkj_hecler -> {
                    activity.loadInter {
                        this.adapter?.remove(bean)
                    }
                }
            }
        }

        // The title must not be blank after trimming, there must be at least one row, and each row
        // needs a name and a count; the first failure shows a toast and stops the save.
        ClickUtils.doubleClick(findViewById<TextView>(R.id.kfarw_aozv), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                if (findViewById<EditText>(R.id.fxcnqb_vzxdrd).text.toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入标题")
                    return
                }
                val beans: MutableList<GoodsBean> = mutableListOf()
                // Copies the rows into a list of its own, so the saved bean does not hold the
                // adapter's list, although the row objects are shared.
                beans.addAll(adapter?.data!!)

                if (beans.isEmpty()) {
                    ToastUtils.showShort("请完整输入内容")
                    return
                }
                for (b in beans) {
                    // Checked without trimming, so a name or count made only of spaces passes.
                    if (b.name.isEmpty() || b.count.isEmpty()) {
                        ToastUtils.showShort("请完整输入内容")
                        return
                    }
                }
                activity.loadFull {
                    // A fresh bean is built rather than the passed one being changed; for an edit
                    // it keeps the same id, so updateCookbook replaces the stored entry.
                    val cookbookBean = CookbookBean()
                    // The counter is written only when a new list is saved, so closing the dialog
                    // or editing leaves it unchanged.
                    if (this@CookbookDialog.cookbookBean == null) setCookbookId(cookbookId)
                    cookbookBean.id = cookbookId
                    if (this@CookbookDialog.cookbookBean != null) {
                        //编辑
                        cookbookBean.time = this@CookbookDialog.cookbookBean.time
                    } else {
                        //新建
                        cookbookBean.time = TimeUtils.getTodayTime()
                    }
                    cookbookBean.title =
                        findViewById<EditText>(R.id.fxcnqb_vzxdrd).text.toString().trim()
                    cookbookBean.goods = beans
                    if (this@CookbookDialog.cookbookBean != null) {
                        CookbookStore.updateCookbook(cookbookBean)
                    } else {
                        CookbookStore.insertCookbook(cookbookBean)
                    }

                    // The listener hears of the save before the dialog closes, so the caller can
                    // reload its list.
                    mOnSelectClickListener?.onAdd()
                    dismiss()
                }
            }
        })

    }

    fun setOnSelectClickListener(mOnSelectClickListener: OnSelectClickListener?) {
        this.mOnSelectClickListener = mOnSelectClickListener
    }

    /**
     * Stores the counter of the last id given to a new list, under "cookbook_id".
     */
    fun setCookbookId(cookbookId: Int) {
        MmkvUtils.set("cookbook_id", cookbookId)
    }

    fun getCookbookId(): Int {
        return MmkvUtils.getInt("cookbook_id")
    }

    interface OnSelectClickListener {
        fun onAdd()
    }
}
