/*
 * Payload of an authentication reply: a state code and the user's age.
 */
package com.valmelor.gamesdk.plugin.base.internal

class RealnameAuthResult(val state: Int, val age: Int)
