/*
 * Shows the cookbooks held by CookbookStore in a RecyclerView and opens dialogs to add, edit or
 * delete them. initData builds the adapter, attaches it to the list and registers the click
 * handlers. Every dialog callback that changes the data reads the cookbookList property, whose
 * getter reloads the store into the adapter and chooses between the list and the empty view. The
 * adapter field is shared by initData and that getter, and it stays null until initData assigns
 * it. Two MMKV flags are also set to true, one in initView and one on every pause.
 */
package com.syvaza.vnnka.uiodk

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.TimeUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.lq.battery.qssdws.ui.cookbook.ShoppingListAdapter
import com.vncmd.oiuajs.loadGGNative
import com.vncmd.oiuajs.loadInter
import com.syvaza.vnnka.nhfua.BaseActivity

class TRSGDHKK : BaseActivity() {
    /**
     * Null until initData creates it. While it is null, the getter updates only the visibility of
     * the views.
     */
    private var adapter: ShoppingListAdapter? = null

    override fun onPause() {
        super.onPause()
        // Written on every pause, not only the first one, so the flag stays true after this screen
        // has been left once.
        MmkvUtils.set("isFirst",true)
    }

    override fun setLayoutId(): Int {
        return R.layout.byggy_qmmdh
    }

    override fun initView(savedInstanceState: Bundle?) {
        MmkvUtils.set("isFirst1", true)
        loadGGNative(findViewById<FrameLayout>(R.id.yxbl))
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
    }

    override fun initData() {
        // Pads the header layout so that it sits below the status bar.
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.nfgrcj))
        StatusBarUtils.darkMode(this, true)
        findViewById<TextView>(R.id.nmrg).setText("时间：" + TimeUtils.todayTime)
        findViewById<RecyclerView>(R.id.xmky_agcddn).setLayoutManager(LinearLayoutManager(this))
        adapter = ShoppingListAdapter(this)
        findViewById<RecyclerView>(R.id.xmky_agcddn).setAdapter(adapter)
        // A bare property read runs the getter. It must come after setAdapter so that the stored
        // items reach an adapter that is already attached.
        cookbookList
        if (adapter != null) {
            adapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The item is resolved from the tapped position before any dialog opens, so
                    // the later delete or edit acts on that row.
                    val item = adapter.getItem(position) as CookbookBean
                    when (view.id) {
                        R.id.kjzimkj_hecler -> {
                            // The dialog is only built inside the block given to loadInter, so
                            // nothing opens unless that block runs.
                            this@TRSGDHKK.loadInter {
                                var dialog =
                                    DeleteCookbookDialog(this@TRSGDHKK)
                                dialog.setOnClickAgree(object : DeleteCookbookDialog.OnClickListen {
                                    override fun onClickAgree() {
                                        CookbookStore.deleteCookbook(item)
                                        // Reloads after the delete. If the last cookbook was
                                        // removed, the size check fails and the empty view
                                        // replaces the list.
                                        this@TRSGDHKK.cookbookList
                                    }
                                })
                                dialog.show()
                            }
                        }

                        R.id.phbtlmo_gogjbut -> {
                            this@TRSGDHKK.loadInter {
                                var dialog =
                                    CookbookDialog(this@TRSGDHKK, item)
                                dialog.setOnSelectClickListener(object :
                                    CookbookDialog.OnSelectClickListener {
                                    override fun onAdd() {
                                        this@TRSGDHKK.cookbookList
                                    }
                                })
                                dialog.show()
                            }
                        }
                    }
                }
            })
        }
        // The add button's handler goes through ClickUtils.doubleClick instead of a plain click
        // listener.
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.todif), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter {
                    var dialog = CookbookDialog(this@TRSGDHKK)
                    dialog.setOnSelectClickListener(object :
                        CookbookDialog.OnSelectClickListener {
                        override fun onAdd() {
                            cookbookList
                        }
                    })
                    dialog.show()
                }
            }

        })

    }

    // Reloads the stored cookbooks and switches between the list and the empty view
    val cookbookList: Unit
        get() {
            // For example, a store with 3 entries shows the list with those 3. A store with 0
            // entries hides the list and does not replace the adapter's data.
            if (CookbookStore.cookbookList.size > 0) {
                findViewById<LinearLayout>(R.id.ehwh_grdur).setVisibility(View.GONE)
                findViewById<RecyclerView>(R.id.xmky_agcddn).setVisibility(View.VISIBLE)
                if (adapter != null) {
                    adapter!!.setNewInstance(CookbookStore.cookbookList)
                }
            } else {
                findViewById<LinearLayout>(R.id.ehwh_grdur).setVisibility(View.VISIBLE)
                findViewById<RecyclerView>(R.id.xmky_agcddn).setVisibility(View.GONE)
            }
        }
}
