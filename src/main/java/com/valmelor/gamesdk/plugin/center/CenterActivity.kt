/*
 * Hosts the real-name authentication fragment in the content area and lets fragments set the
 * window title.
 */
package com.valmelor.gamesdk.plugin.center

import android.os.Bundle

internal class CenterActivity : BaseLoadIndicatorActivity(), CenterHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on first creation; after a restore the manager brings it back,
        // and adding it again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, RealNameAuthFragment.newInstance()).commit()
        }
    }

    override fun setCenterTitle(resId: Int) = setTitle(resId)
}
