/*
 * Holds the user's real-name status and age in one process-wide mutable slot.
 */
package com.valmelor.gamesdk.plugin.base

class UserProfile(var realnameAuth: Boolean, var realnameAuthState: Int, var age: Int)

object PluginCache {
    var userProfile: UserProfile? = null

    fun getUserProfileOrNull() = userProfile
}
