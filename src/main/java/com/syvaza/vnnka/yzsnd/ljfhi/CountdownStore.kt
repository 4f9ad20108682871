package com.syvaza.vnnka.yzsnd.ljfhi

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kijdj.wlaosk.MmkvUtils
import com.syvaza.vnnka.yzsnd.tduah.CountdownBean

/**
 * All countdowns are kept as one JSON string under "countdown". Every change reads the whole
 * list, changes it, and writes it back.
 */
object CountdownStore {

    /**
     * The one put on top comes first; the rest keep the order they were saved in.
     */
    fun getCountdownList(): ArrayList<CountdownBean> {
        val json = MmkvUtils.getString("countdown")
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        val list: ArrayList<CountdownBean> =
            Gson().fromJson(json, object : TypeToken<ArrayList<CountdownBean>>() {}.type)
        list.sortBy { if (it.isTop) 0 else 1 }
        return list
    }

    /**
     * A new countdown (id 0) takes the id after the stored counter.
     */
    fun insertCountdown(item: CountdownBean) {
        if (item.id == 0) {
            item.id = MmkvUtils.getInt("countdown_id") + 1
            MmkvUtils.set("countdown_id", item.id)
        }
        val list = getCountdownList()
        list.removeAll { it.id == item.id }
        list.add(item)
        setCountdownList(list)
    }

    fun updateCountdown(item: CountdownBean) {
        val list = getCountdownList()
        for (i in list.indices) {
            if (list[i].id == item.id) {
                list[i] = item
            }
        }
        setCountdownList(list)
    }

    /**
     * Only this countdown stays on top afterwards.
     */
    fun setTopCountdown(item: CountdownBean) {
        val list = getCountdownList()
        list.forEach { it.isTop = it.id == item.id }
        setCountdownList(list)
    }

    fun deleteCountdownList(item: CountdownBean) {
        val list = getCountdownList()
        list.removeAll { it.id == item.id }
        setCountdownList(list)
    }

    private fun setCountdownList(list: List<CountdownBean>) {
        if (list.isEmpty()) {
            MmkvUtils.set("countdown", "")
        } else {
            MmkvUtils.set("countdown", Gson().toJson(list))
        }
    }
}
