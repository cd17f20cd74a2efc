package com.valmelor.gamesdk.plugin.base

/** Handed in by the game; baseUrl is the real-name server's. */
object PluginHostCompat {
    var gameActivityOrientation = -1
    var baseUrl = ""
    var realnameAuthListener: ((Int, Boolean) -> Unit)? = null

    fun onRealnameAuthSuccess(age: Int, extra: Boolean) {
        realnameAuthListener?.invoke(age, extra)
    }
}
