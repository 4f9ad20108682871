package com.syvaza.vnnka.bnvbzm

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kijdj.wlaosk.TRSGDHPM

import java.util.ArrayList

import kotlin.jvm.JvmStatic

object TRSGDHPB {

    /**
     * Every entry with the same id is removed first, so this acts as an upsert. A re-inserted item
     * moves to the end of the list.
     */
    fun insertWish(item: TRSGDHPA) {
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
     * Replaces matches in place and keeps their order. If the id is absent, nothing changes but
     * the list is still written back.
     */
    fun updateWish(item: TRSGDHPA) {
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
    fun getWishList(): ArrayList<TRSGDHPA> {
        // A missing or empty stored string yields a fresh empty list.
        val json = TRSGDHPM.getString("wish")
        return if (TextUtils.isEmpty(json)) {
            ArrayList()
        } else {
            val listType = object : TypeToken<List<TRSGDHPA>>() {}.type
            Gson().fromJson(json, listType) as ArrayList<TRSGDHPA>
        }
    }

    fun deleteWish(item: TRSGDHPA) {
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

    /**
     * An empty list is stored as an empty string, which getWishList reads back as an empty list.
     */
    private fun setWishList(list: List<TRSGDHPA>) {
        if (list.isEmpty()) {
            TRSGDHPM.set("wish", "")
        } else {
            TRSGDHPM.set("wish", Gson().toJson(list))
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
