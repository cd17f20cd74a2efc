/*
 * Contract for anything that can show and hide a load indicator.
 */
package com.valmelor.gamesdk.plugin.base.ui

interface LoadIndicatorView {
    fun showLoadIndicator()
    fun dismissLoadIndicator()
}
