package com.bmvns.pwoaks

import com.evdeno.oiruja.TRSGDHKF
import com.lq.battery.qssdws.R

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Retrofit service on the server that type picks: 2 app config, 3 pet data. */
class ApiClient(type: Int) {
    val service: ApiService = Retrofit.Builder()
        .baseUrl(TRSGDHKF.CONTEXT.getString(if (type == 3) R.string.net_pet_base_url else R.string.net_config_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
