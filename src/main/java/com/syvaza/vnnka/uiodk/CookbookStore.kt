/*
 * Keeps every CookbookBean as one JSON string under "cookbook". Each change reads the whole list,
 * edits that copy and writes all of it back; an empty list is written as an empty string, which
 * reads back as a new empty list.
 */
package com.syvaza.vnnka.uiodk

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kijdj.wlaosk.MmkvUtils

object CookbookStore {
    /**
     * Any stored entry with the same id is dropped first, so saving an id again moves it to the
     * end rather than adding a duplicate.
     */
    fun insertCookbook(item: CookbookBean) {
        val list: MutableList<CookbookBean> = cookbookList
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        list.add(item)
        setCookbookList(list)
    }

    /**
     * Replaces matching entries in place, keeping their position; with no match the list is
     * written back unchanged.
     */
    fun updateCookbook(item: CookbookBean) {
        val list: MutableList<CookbookBean> = cookbookList
        for (i in list.indices) {
            if (list.get(i).id == item.id) {
                list.set(i, item)
            }
        }
        setCookbookList(list)
    }

    @JvmStatic
    val cookbookList: ArrayList<CookbookBean>
        get() {
            val json = MmkvUtils.getString("cookbook")
            if (TextUtils.isEmpty(json)) {
                return ArrayList<CookbookBean>()
            }
            return Gson().fromJson(
                json,
                object : TypeToken<List<CookbookBean?>?>() {}.type
            )
        }

    fun deleteCookbook(item: CookbookBean) {
        val list: MutableList<CookbookBean> = cookbookList
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        setCookbookList(list)
    }

    private fun setCookbookList(list: MutableList<CookbookBean>) {
        if (list.isNullOrEmpty()) {
            MmkvUtils.set("cookbook", "")
            return
        }
        MmkvUtils.set("cookbook", Gson().toJson(list))
    }

    /**
     * Empties the list, so setCookbookList stores an empty string.
     */
    fun clearCookbook() {
        val list: MutableList<CookbookBean> = cookbookList
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        setCookbookList(list)
    }
}
