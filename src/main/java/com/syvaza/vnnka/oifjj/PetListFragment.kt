/*
 * Paged pet list with two category tabs, pull to refresh and load more. queryPegList is the single
 * entry point. When no appkey is stored, it first fetches the keys through KeyInfro; otherwise it
 * launches a main-thread coroutine that calls byclassList for the current type and page. A fresh
 * load (aginLoad true) applies its page and then fetches the next page once with aginLoad false,
 * so each fresh load or load more brings in two pages. The shared state is page, type, datas and
 * launch1.
 */
package com.syvaza.vnnka.oifjj

import android.content.Intent
import android.widget.RadioGroup

import androidx.recyclerview.widget.RecyclerView

import com.bmvns.pwoaks.ApiClient
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.ToastUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.isInternetAvailable
import com.lq.battery.qssdws.R
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.vncmd.oiuajs.loadGGNative
import com.vncmd.oiuajs.loadInter
import com.xd.memo.fourseasons.bean.PetData
import com.syvaza.vnnka.nhfua.BaseFragment

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PetListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * The newest request job. Page-1 loads and onDestroyView cancel it.
     */
    private var launch1: Job? = null

    var petListAdapter: PetListAdapter? = null
    /**
     * Sent as bigcat: the tab cjxkb_ksvi sets 1 and the tab dvpue sets 0.
     */
    var type: Int = 0
    private var pagesize = 10
    var page = 1
    private var datas: MutableList<PetData> = mutableListOf()

    override fun initView() {
        // Read and cleared in onResume, which runs after initView on first show, so the native
        // slot loads once each time the view is set up.
        MmkvUtils.set("ispet_na", true)

        StatusBarUtils.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.pnxa))
        petListAdapter = PetListAdapter()
        requireView().findViewById<RecyclerView>(R.id.vuolrb_upfybbg)?.adapter = petListAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.jxctq).setEnableRefresh(true)
        // Load more starts disabled and is turned on only after a response shows there are more
        // pages.
        requireView().findViewById<SmartRefreshLayout>(R.id.jxctq).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.jxctq).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.jxctq).setOnLoadMoreListener(this)
        requireView().findViewById<RadioGroup>(R.id.picxj).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    // Switching tabs resets to page 1, so the list is replaced rather than
                    // appended to.
                    R.id.cjxkb_ksvi -> {
                        requireActivity().loadInter(success = {
                            page = 1
                            type = 1
                            queryPegList(true)
                        })
                    }

                    R.id.dvpue -> {
                        requireActivity().loadInter(success = {
                            page = 1
                            type = 0
                            queryPegList(true)
                        })
                    }
                }
            }
        })
        petListAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (position < petListAdapter!!.data.size) {
                requireActivity().loadInter(success = {
                    var intent = Intent(requireActivity(), TRSGDHKO::class.java)
                    startActivity(intent.putExtra("petName", petListAdapter!!.data[position].name))
                })
            }

        }
    }

    override fun initData() {
        queryPegList(true)
    }

    /**
     * Asks KeyInfro for account keys and stores each group it reports in MMKV. Only jishuInfro
     * restarts the list, with a fresh load, once the appkey is stored.
     */
    private fun getAccountInfro() {
        KeyInfro.getAcccount("qssdhw", false, "hzlqwl", object : AccountCallBack {

            override fun jishuInfro(appKey: String?) {
                MmkvUtils.set("appkey", appKey)

                queryPegList(true)

            }

            override fun zijieInfro(ak: String?, sk: String?) {
                MmkvUtils.set("ak", ak)
                MmkvUtils.set("sk", sk)
            }

            override fun callshowInfro(callshowAk: String?) {
                MmkvUtils.set("callshow_ak", callshowAk)

            }

            override fun baiduInfro(baiduAk: String?, baiduSk: String?) {
                MmkvUtils.set("baidu_ak", baiduAk)
                MmkvUtils.set("baidu_sk", baiduSk)
            }

        })
    }

    fun queryPegList(aginLoad: Boolean) {
        // The network check only shows a warning; the code below still runs.
        if (!isInternetAvailable())
            ToastUtils.showShort("当前网络错误，请检查网络")

        if (MmkvUtils.getString("appkey").isNullOrEmpty()) {
            getAccountInfro()

        } else {
            // With no stored appkey the list is not requested here. The account callback stores
            // the key and then calls this again with a fresh load.
            // Page 1 starts the list over (tab switch, refresh), so the request before it is stale.
            if (page == 1) launch1?.cancel()
            // Each call creates a new main-dispatcher scope, and launch1 tracks only the newest
            // job.
            launch1 = CoroutineScope(Dispatchers.Main).launch {
                try {
                    ApiClient(3).service.byclassList(
                        appkey = MmkvUtils.getString("appkey"),
                        bigcat = type,
                        page = page,
                        pagesize = pagesize
                    ).let { petListReply ->
                        if (0 == petListReply.status && petListReply.result != null) {
                            // Uses the response's own page number. Page 1 of a fresh load replaces
                            // the list. Any other page is appended and de-duplicated by name,
                            // keeping the first entry of each name, and the adapter is given the
                            // resulting list.
                            if (petListReply.result!!.page == 1 && aginLoad) {
                                datas.clear()
                                datas = petListReply.result!!.list
                                petListAdapter!!.setNewInstance(datas)
                            } else {
                                datas.addAll(petListReply.result!!.list)
                                datas =
                                    datas.distinctBy { it.name }.toMutableList().also { listModel ->
                                        petListAdapter!!.setNewInstance(listModel)
                                    }
                            }
                            // Example with total 25 and pagesize 10: page 2 gives 20, so load more
                            // stays on; page 3 gives 30 > 25 and turns it off.
                            if (page * pagesize > petListReply.result!!.total) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.jxctq)
                                    .setEnableLoadMore(false)
                            } else {
                                requireView().findViewById<SmartRefreshLayout>(R.id.jxctq)
                                    .setEnableLoadMore(true)
                            }
                            // A fresh load chains one follow-up request. From page 1, page becomes
                            // 2 and page 2 is appended; a load more from page 2 requests page 3
                            // and then page 4.
                            if (aginLoad) {
                                page += 1
                                queryPegList(false)
                            }
                        }
                    }


                } catch (e: Exception) {
                    // A failed later page is asked for again on the next load more; a cancelled
                    // request is dropped.
                    if (e !is CancellationException && page > 1) page -= 1
                }
            }
        }
    }

    /**
     * Resets to page 1 inside loadInter's block. finishRefresh is called right after the request
     * is launched, not when it completes.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requireActivity().loadInter(success = {
            page = 1
            queryPegList(true)
            refreshLayout.finishRefresh()
        })

    }

    /**
     * Advances page and starts a fresh load inside loadInter's block, which also chains the
     * following page. finishLoadMore is called right after the launch.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requireActivity().loadInter(success = {
            page += 1
            queryPegList(true)
            refreshLayout.finishLoadMore()
        })

    }

    override fun onResume() {
        super.onResume()

        if (MmkvUtils.getBoolean("ispet_na")) {
            MmkvUtils.set("ispet_na", false)
            requireActivity().loadGGNative(requireView().findViewById(R.id.qvep_hcybzdc))
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the running request so a late response does not update views that have been
        // destroyed.
        launch1?.cancel()
    }

    override fun setLayoutResId(): Int {
        return R.layout.qqilv_ymqds_scfzakb
    }

}
