/*
 * Base for center fragments. It records Retrofit calls and cancels them when the view is
 * destroyed. It turns a response into ApiResult, and only code 0 with a non-null payload counts as
 * success.
 */
package com.valmelor.gamesdk.plugin.center

import android.support.v4.app.Fragment
import com.valmelor.gamesdk.internal.http.ApiResponse
import com.valmelor.gamesdk.internal.http.ApiResult
import com.valmelor.gamesdk.plugin.base.ktx.requireActivity
import retrofit2.Call
import retrofit2.Response

internal interface CenterHost {
    fun setCenterTitle(resId: Int)
}

internal open class BaseCenterFragment : Fragment() {

    private val calls = mutableListOf<Call<*>>()

    /**
     * Throws ClassCastException if the host activity does not implement CenterHost.
     */
    fun getHostImpl(fragment: Fragment) = fragment.requireActivity() as CenterHost

    fun <T> Call<T>.superviseCall() = also { calls += it }

    fun <T> Response<ApiResponse<T>>.toResult(): ApiResult<T> {
        val body = body()
        // A response with no body, such as a 404, gives Error with the HTTP status message.
        return if (body?.code == 0 && body.data != null) ApiResult.Success(body.data) else ApiResult.Error(body?.msg ?: message())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        calls.forEach { it.cancel() }
    }
}
