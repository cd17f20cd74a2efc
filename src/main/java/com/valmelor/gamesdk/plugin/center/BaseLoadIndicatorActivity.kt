/*
 * Shows and hides a modal load indicator for activities. The indicator is shown as a
 * LoadIndicatorDialog whose cancelability comes from the overridable loadingCanCancelable, and it
 * is later found again by its fragment tag to be dismissed.
 */
package com.valmelor.gamesdk.plugin.center

import android.content.DialogInterface
import com.valmelor.gamesdk.plugin.base.ui.BaseActivity
import com.valmelor.gamesdk.plugin.base.ui.LoadIndicatorDialog
import com.valmelor.gamesdk.plugin.base.ui.LoadIndicatorView

internal open class BaseLoadIndicatorActivity : BaseActivity(), LoadIndicatorView, LoadIndicatorDialog.OnCancelListener {

    override fun showLoadIndicator() {
        LoadIndicatorDialog.newInstance().apply {
            isCancelable = loadingCanCancelable()
            show(supportFragmentManager)
        }
    }

    /**
     * Does nothing when no fragment with this tag is attached or it is not a LoadIndicatorDialog,
     * so extra calls are harmless.
     */
    override fun dismissLoadIndicator() {
        (supportFragmentManager.findFragmentByTag("LoadIndicatorDialog") as? LoadIndicatorDialog)?.dismiss()
    }

    /**
     * Subclasses return false to stop back presses or outside taps from closing the indicator.
     */
    open fun loadingCanCancelable(): Boolean = true

    override fun onCancel(dialog: DialogInterface) {

    }
}
