/*
 * Declares the form-encoded authentication POST, which sends name and ID number. It builds a
 * Retrofit client for it that parses replies with Gson and posts callbacks to the main looper.
 */
package com.valmelor.gamesdk.plugin.center.internal

import android.os.Handler
import android.os.Looper
import com.valmelor.gamesdk.internal.http.ApiResponse
import com.valmelor.gamesdk.plugin.base.PluginHostCompat
import com.valmelor.gamesdk.plugin.base.internal.RealnameAuthResult
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface HttpApi {
    @FormUrlEncoded
    @POST("authentication")
    fun authentication(@Field("realname") realname: String, @Field("idNumber") idNumber: String): Call<ApiResponse<RealnameAuthResult>>
}

/**
 * Reads PluginHostCompat.baseUrl on each call, so that value must be set first; an empty or
 * malformed URL makes Retrofit throw here.
 */
internal fun getHttpApi(): HttpApi = Retrofit.Builder().baseUrl(PluginHostCompat.baseUrl)
    .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(Handler(Looper.getMainLooper())::post)
    .build().create(HttpApi::class.java)
