/*
 * Keeps the whole wish list as one Gson JSON string under the key "wish" in MmkvUtils. Each
 * operation reads and parses the full list, changes it in memory, and writes it all back. An empty
 * list is stored as an empty string, which getWishList reads back as a new empty list.
 */
package com.syvaza.vnnka.bnvbzm

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kijdj.wlaosk.MmkvUtils

import java.util.ArrayList

import kotlin.jvm.JvmStatic

object WishStore {

    /**
     * Works as insert-or-replace: every entry with the same id is removed, then the new one is
     * appended, so a replaced wish moves to the end.
     */
    fun insertWish(item: WishBean) {
        val itemList = getWishList()
        val it = itemList.iterator()
        while (it.hasNext()) {
            val i = it.next()
            if (i.id == item.id) {
                it.remove()
            }
        }
        itemList.add(item)
        setWishList(itemList)
    }

    /**
     * Replaces every entry with a matching id in place, keeping the order. If no id matches,
     * nothing is added.
     */
    fun updateWish(item: WishBean) {
        val itemList = getWishList()
        val size = itemList.size
        for (i in 0 until size) {
            if (itemList[i].id == item.id) {
                itemList[i] = item
            }
        }
        setWishList(itemList)
    }

    @JvmStatic
    fun getWishList(): ArrayList<WishBean> {
        val json = MmkvUtils.getString("wish")
        return if (TextUtils.isEmpty(json)) {
            ArrayList()
        } else {
            val listType = object : TypeToken<List<WishBean>>() {}.type
            // This cast relies on Gson building an ArrayList for a List type.
            Gson().fromJson(json, listType) as ArrayList<WishBean>
        }
    }

    fun deleteWish(item: WishBean) {
        val itemList = getWishList()
        val it = itemList.iterator()
        while (it.hasNext()) {
            val i = it.next()
            if (i.id == item.id) {
                it.remove()
            }
        }
        setWishList(itemList)
    }

    private fun setWishList(list: List<WishBean>) {
        if (list.isEmpty()) {
            MmkvUtils.set("wish", "")
        } else {
            MmkvUtils.set("wish", Gson().toJson(list))
        }
    }

    fun clearWish() {
        val itemList = getWishList()
        val it = itemList.iterator()
        while (it.hasNext()) {
            it.next()
            it.remove()
        }
        setWishList(itemList)
    }
}
