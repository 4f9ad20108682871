/*
 * Lists the saved countdowns from CountdownStore and, above them, counts down to the nearest one
 * still ahead. getCountdownList drives every refresh: it fills the adapter in store order, then
 * sorts a separate copy by date to pick the header's countdown. It runs on each onResume and after
 * a row is put on top or deleted. The isFirst5 flag is set in initView and cleared in onResume, so
 * the native ad loads on the first resume after the view is built.
 */
package com.syvaza.vnnka.yzsnd

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.TimeUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.vncmd.oiuajs.loadGGNative
import com.vncmd.oiuajs.loadInter
import com.syvaza.vnnka.nhfua.BaseFragment
import com.syvaza.vnnka.yzsnd.gyduia.CountdownListAdapter
import com.syvaza.vnnka.yzsnd.ljfhi.CountdownStore
import com.syvaza.vnnka.yzsnd.qazmko.TRSGDHKE
import com.syvaza.vnnka.yzsnd.tduah.CountdownBean
import com.syvaza.vnnka.yzsnd.ynvnaj.DeleteCountdownDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CountdownFragment : BaseFragment() {

    override fun setLayoutResId(): Int {
        return R.layout.ijytxuw_ltqxzry_lmwmgy
    }

    /**
     * Parses the dates built in getCountdownList, such as 2024年3月5日; an unpadded month and day
     * still parse because 年 and 月 separate the fields.
     */
    private val df = SimpleDateFormat("yyyy年MM月dd日")
    var countdownListAdapter: CountdownListAdapter? = null
    override fun initData() {

    }

    override fun initView() {
        MmkvUtils.set("isFirst5", true)
        StatusBarUtils.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.nfgrcj))
        requireView().findViewById<RecyclerView>(R.id.ccgzhwk).layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false // 禁用滚动
                }
            }
        countdownListAdapter = CountdownListAdapter()
        requireView().findViewById<RecyclerView>(R.id.ccgzhwk).adapter = countdownListAdapter
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.todif), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    // A blank CountdownBean has id 0, which CountdownStore.insertCountdown treats
                    // as new and numbers.
                    TRSGDHKP.actionStart(requireActivity(), CountdownBean())
                }
            }

        })
        // Row buttons open the edit page, put the row on top, or ask to delete it. Each closes the
        // swiped row by the id string that the adapter bound it with.
        countdownListAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as CountdownBean
            when (view.id) {
                R.id.vbrsqwg -> {
                    requireActivity().loadInter {
                        TRSGDHKP.actionStart(requireActivity(), bean)
                        countdownListAdapter?.binderHelper?.closeLayout(bean.id.toString())
                    }
                }

                R.id.nprkgn -> {
                    requireActivity().loadInter {
                        // Writes the new top mark, then reloads so that row moves to the first
                        // place.
                        CountdownStore.setTopCountdown(bean)
                        getCountdownList()
                        countdownListAdapter?.binderHelper?.closeLayout(bean.id.toString())
                    }

                }

                R.id.ipzgjwgm -> {
                    requireActivity().loadInter {
                        // Deletion waits for the dialog's delete callback and then for another
                        // loadInter callback.
                        val dialog = DeleteCountdownDialog(requireActivity())
                        dialog.setOnSelectClickListence(object : DeleteCountdownDialog.OnSelectClickListence {
                            override fun delete() {
                                requireActivity().loadInter {
                                    CountdownStore.deleteCountdownList(bean)
                                    getCountdownList()
                                    countdownListAdapter?.binderHelper?.closeLayout(bean.id.toString())
                                }
                            }
                        })
                        dialog.show()
                    }
                }
            }
        }
    }

    fun getCountdownList() {
        val countList = CountdownStore.getCountdownList()
        if (countList.size > 0) {
            requireView().findViewById<NestedScrollView>(R.id.rajcv_ognyo).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ehwh_grdur).visibility = View.GONE
            // The list keeps store order, with the row put on top first; the date sort below works
            // on a copy, so it does not change that order.
            countdownListAdapter?.setNewInstance(countList)

            val newList = ArrayList<CountdownBean>()
            newList.addAll(countList)
            newList.sortWith { o1, o2 ->
                return@sortWith df.parse("${o1.mYear}年${o1.mMonth}月${o1.mDay}日")
                        .compareTo(df.parse("${o2.mYear}年${o2.mMonth}月${o2.mDay}日"))
            }

            // Keeps only dates whose midnight is still ahead. At 2024-3-5 10:00, the date 2024-3-5
            // gives about -10 hours and is left out, while 2024-3-6 gives about 14 hours and
            // stays. So a countdown for today leaves the header while its row reads 就是今天.
            val tempList = ArrayList<CountdownBean>()
            newList.forEach {
                val targetTime =
                    getCountdownMillis("${it.mYear}-${it.mMonth}-${it.mDay}")
                if (targetTime > 0) {
                    tempList.add(it)
                }
            }

            if (tempList.size > 0) {
                requireView().findViewById<LinearLayout>(R.id.icuy_vitzmoq).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.fisaqgs).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ztpwth).visibility =
                    View.GONE
                // The first kept entry is the nearest future date, since the copy is sorted
                // earliest first.
                val bean = tempList[0]
                val targetTime =
                    getCountdownMillis("${bean.mYear}-${bean.mMonth}-${bean.mDay}")
                // Restarts the ticking view with the time left; any earlier timer is cancelled
                // there.
                requireView().findViewById<TRSGDHKE>(R.id.sgrgfv)
                    .setCDownDuration(targetTime)
                requireView().findViewById<TextView>(R.id.dyhaqcs_sutimq).text =
                    "${bean.mYear}.${bean.mMonth}.${bean.mDay}  ${
                        TimeUtils.getWeek(
                            bean.mYear,
                            bean.mMonth,
                            bean.mDay
                        )
                    }"
            } else {
                // Countdowns exist but all have passed, so the header block for the next countdown
                // is hidden and the ztpwth placeholder shows in its place.
                requireView().findViewById<LinearLayout>(R.id.icuy_vitzmoq).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.fisaqgs).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.ztpwth).visibility =
                    View.VISIBLE
            }
        } else {
            // There are no countdowns at all, so the content is hidden and the empty view
            // ehwh_grdur shows.
            requireView().findViewById<NestedScrollView>(R.id.rajcv_ognyo).visibility =
                View.GONE

            requireView().findViewById<LinearLayout>(R.id.ehwh_grdur).visibility = View.VISIBLE
        }
    }

    /**
     * Reloads on every resume, so changes saved on another page show on return.
     */
    override fun onResume() {
        super.onResume()
        getCountdownList()
        if (MmkvUtils.getBoolean("isFirst5")) {
            MmkvUtils.set("isFirst5", false)
            requireActivity().loadGGNative(requireView().findViewById<FrameLayout>(R.id.whqxfgg_zcef))
        }
    }

    /**
     * 根据结束时间计算出剩余的毫秒数，参数传递的是结束时间字符串如 2022-2-4
     */
    fun getCountdownMillis(endString: String): Long {
        val sysDate = Date(System.currentTimeMillis())
        val calendar = Calendar.getInstance()
        calendar.time = sysDate

        // Parses a date such as "2022-2-4", since MM and dd also accept one digit; text that does
        // not parse throws.
        val sdf1 = SimpleDateFormat("yyyy-MM-dd")
        val date1 = sdf1.parse(endString)
        val calendar1 = Calendar.getInstance()
        calendar1.time = date1
        // Sets the end to the start of that day in local time. With the end 2022-2-4 and now
        // 2022-2-3 18:00, the result is 6 hours, or 21600000 ms; once that midnight has passed the
        // result is negative.
        calendar1[Calendar.HOUR_OF_DAY] = 0
        calendar1[Calendar.MINUTE] = 0
        calendar1[Calendar.SECOND] = 0
        calendar1[Calendar.MILLISECOND] = 0
        return calendar1.timeInMillis - calendar.timeInMillis
    }
}
