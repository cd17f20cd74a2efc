/*
 * Collects a real name and an ID number, checks them locally, and then sends them to the
 * authentication endpoint. While the request runs, the submit button shows its loading state, and
 * the callbacks restore it before reporting. An error is shown as a toast. A result with state 0
 * marks the cached profile as verified with the returned age and notifies the host. State 1
 * records a pending review. Both of these close the screen through a back press, while any other
 * state only shows a failure toast and stays.
 */
package com.valmelor.gamesdk.plugin.center

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.valmelor.gamesdk.internal.http.ApiResponse
import com.valmelor.gamesdk.internal.http.ApiResult
import com.valmelor.gamesdk.plugin.base.PluginCache
import com.valmelor.gamesdk.plugin.base.PluginHostCompat
import com.valmelor.gamesdk.plugin.base.isIDCard18
import com.valmelor.gamesdk.plugin.base.internal.RealnameAuthResult
import com.valmelor.gamesdk.plugin.base.ktx.requireActivity
import com.valmelor.gamesdk.plugin.base.ktx.requireContext
import com.valmelor.gamesdk.plugin.base.ktx.toast
import com.valmelor.gamesdk.plugin.base.widget.LoadingButton
import com.valmelor.gamesdk.plugin.center.internal.getHttpApi
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RealNameAuthFragment : BaseCenterFragment() {

    /**
     * These are bound in onViewCreated; the click handler and network callbacks touch them only
     * after that.
     */
    private lateinit var mRealNameEdit: EditText
    private lateinit var mIdNumberEdit: EditText
    private lateinit var mSubmitBtn: LoadingButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_realname_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRealNameEdit = view.findViewById(R.id.edit_realname)!!
        mIdNumberEdit = view.findViewById(R.id.edit_id)!!
        mSubmitBtn = view.findViewById(R.id.abc_submit)!!
        mSubmitBtn.setText("提交")
        mSubmitBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                doRealnameAuth()
            }
        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getHostImpl(this).setCenterTitle(R.string.title_realname_auth)
    }

    private fun doRealnameAuth() {
        val realname = mRealNameEdit.text.toString().trim()
        val idNumber = mIdNumberEdit.text.toString().trim()
        // The checks run in order and stop at the first failure, so only one hint appears. For
        // example, an empty name combined with a malformed ID reports only the name.
        when {
            realname.isEmpty() -> {
                toast(R.string.input_hint_realname)
            }
            idNumber.isEmpty() -> {
                toast(R.string.input_hint_id_number)
            }
            !idNumber.isIDCard18() -> {
                toast(R.string.input_hint_valid_id_number)
            }
            else -> {
                // The button stays in its loading state until one of the two callbacks hides it.
                mSubmitBtn.showLoading()
                getHttpApi()
                    .authentication(realname, idNumber)
                    .superviseCall()
                    .enqueue(object : Callback<ApiResponse<RealnameAuthResult>> {
                        override fun onResponse(call: Call<ApiResponse<RealnameAuthResult>>, resp: Response<ApiResponse<RealnameAuthResult>>) {
                            // A cancelled call returns before touching the button or calling
                            // requireContext.
                            if (call.isCanceled) return
                            mSubmitBtn.hideLoading()
                            when (val r = resp.toResult()) {
                                is ApiResult.Error -> requireContext().toast(r.error)
                                is ApiResult.Success -> r.data.handleOfficialRealnameAuthResult()
                            }
                        }

                        override fun onFailure(call: Call<ApiResponse<RealnameAuthResult>>, tr: Throwable) {
                            // The trace is printed before the cancel check, so cancelled calls log
                            // too.
                            tr.printStackTrace()
                            if (call.isCanceled) return
                            mSubmitBtn.hideLoading()
                            // Only a socket timeout gets the timeout wording; every other failure
                            // gets the generic connection-failed message.
                            val msg = if (tr is SocketTimeoutException) {
                                "网络连接超时，请稍后重试"
                            } else {
                                "网络连接失败，请稍后重试"
                            }
                            requireContext().toast(msg)
                        }
                    })
            }
        }
    }

    private fun RealnameAuthResult.handleOfficialRealnameAuthResult() {
        // State 0 counts as verified, state 1 as submitted for review, and any other value as
        // rejected.
        when (state) {
            0 -> {
                realnameAuthSuccess(this)
                requireActivity().onBackPressed()
            }
            1 -> {
                // Only the cached state changes here. realnameAuth and age keep their values, and
                // unlike state 0 the host is not notified.
                PluginCache.getUserProfileOrNull()?.realnameAuthState = 1
                toast("提交成功")
                requireActivity().onBackPressed()
            }
            else -> {
                toast("认证失败")
            }
        }
    }

    private fun realnameAuthSuccess(data: RealnameAuthResult) {
        toast("认证成功")
        // When no profile is cached the local update is skipped, but the host is still notified
        // below.
        PluginCache.getUserProfileOrNull()?.run {
            realnameAuth = true
            realnameAuthState = 0
            age = data.age
        }
        // This runs after the cache update, so the profile already reads as verified when the host
        // is called.
        PluginHostCompat.onRealnameAuthSuccess(data.age, false)
    }

    companion object {
        fun newInstance() = RealNameAuthFragment()
    }
}
