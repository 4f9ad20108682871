package com.syvaza.vnnka.yzsnd.ljfhi

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kijdj.wlaosk.TRSGDHPM
import com.syvaza.vnnka.yzsnd.tduah.TRSGDHOE

/**
 * All countdowns are kept as one JSON string under "countdown". Every change reads the whole
 * list, changes it, and writes it back.
 */
object TRSGDHOI {

    /**
     * The one put on top comes first; the rest keep the order they were saved in.
     */
    fun getCountdownList(): ArrayList<TRSGDHOE> {
        val json = TRSGDHPM.getString("countdown")
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        val list: ArrayList<TRSGDHOE> =
            Gson().fromJson(json, object : TypeToken<ArrayList<TRSGDHOE>>() {}.type)
        list.sortBy { if (it.isTop) 0 else 1 }
        return list
    }

    /**
     * A new countdown (id 0) takes the id after the stored counter.
     */
    fun insertCountdown(item: TRSGDHOE) {
        if (item.id == 0) {
            item.id = TRSGDHPM.getInt("countdown_id") + 1
            TRSGDHPM.set("countdown_id", item.id)
        }
        val list = getCountdownList()
        list.removeAll { it.id == item.id }
        list.add(item)
        setCountdownList(list)
    }

    fun updateCountdown(item: TRSGDHOE) {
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
    fun setTopCountdown(item: TRSGDHOE) {
        val list = getCountdownList()
        list.forEach { it.isTop = it.id == item.id }
        setCountdownList(list)
    }

    fun deleteCountdownList(item: TRSGDHOE) {
        val list = getCountdownList()
        list.removeAll { it.id == item.id }
        setCountdownList(list)
    }

    private fun setCountdownList(list: List<TRSGDHOE>) {
        if (list.isEmpty()) {
            TRSGDHPM.set("countdown", "")
        } else {
            TRSGDHPM.set("countdown", Gson().toJson(list))
        }
    }
}
