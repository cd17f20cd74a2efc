/*
 * Models a raw server reply and the success-or-error outcome drawn from it.
 */
package com.valmelor.gamesdk.internal.http

class ApiResponse<T>(val code: Int, val msg: String?, val data: T?)

sealed class ApiResult<out T> {
    class Success<T>(val data: T) : ApiResult<T>()
    class Error(val error: String) : ApiResult<Nothing>()
}
