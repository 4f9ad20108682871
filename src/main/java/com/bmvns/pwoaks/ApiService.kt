package com.bmvns.pwoaks

import com.utjajs.qpaosk.ConfigRequest
import com.xd.memo.fourseasons.bean.PetListReply
import com.xd.memo.fourseasons.bean.PetDetailReply

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The calls of the app config server (getUpdate, addFeedback) and the pet data server (byclass*). */
interface ApiService {
    @POST("config/get")
    suspend fun getUpdate(@Body bean: ConfigRequest): ConfigReply

    /** Sends {appSource, channelName, content}; the reply's code is 200 once the server keeps it. */
    @POST("feedback/add")
    suspend fun addFeedback(@Body feedback: Map<String, String>): ConfigReply

    @GET("pet/byclass/list")
    suspend fun byclassList(
        @Query("appkey") appkey: String?,
        @Query("bigcat") bigcat: Int,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int
    ): PetListReply

    @GET("pet/byclass/detail")
    suspend fun byclassDetail(@Query("appkey") appkey: String?, @Query("name") name: String): PetDetailReply
}
