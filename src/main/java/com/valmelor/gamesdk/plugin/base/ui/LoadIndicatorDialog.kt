/*
 * Shows a plain ProgressDialog through a DialogFragment, so the fragment manager owns its
 * lifecycle. On cancel it tells the hosting activity, but only when that activity implements the
 * nested listener. Callers create it with newInstance and show it under one fixed tag.
 */
package com.valmelor.gamesdk.plugin.base.ui

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

class LoadIndicatorDialog : DialogFragment() {

    interface OnCancelListener {
        fun onCancel(dialog: DialogInterface)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = ProgressDialog(activity)

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (activity as? OnCancelListener)?.onCancel(dialog)
    }

    /**
     * With a fixed tag the dialog can be found again through the manager.
     */
    fun show(manager: FragmentManager) = show(manager, "LoadIndicatorDialog")

    companion object {
        fun newInstance() = LoadIndicatorDialog()
    }
}
