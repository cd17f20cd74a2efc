/*
 * Button-like frame with a centred label under a progress spinner. showLoading disables the frame
 * and reveals the spinner; hideLoading reverses both. So isEnabled also says whether loading is
 * over.
 */
package com.valmelor.gamesdk.plugin.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

class LoadingButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val label = TextView(context).apply { gravity = Gravity.CENTER }
    private val progress = ProgressBar(context)

    init {
        // A size of -1 is MATCH_PARENT, so both children fill the frame, and the spinner, added
        // second, draws over the label.
        addView(label, -1, -1)
        addView(progress, -1, -1)
        // Starts idle: enabled, with the spinner gone.
        hideLoading()
    }

    fun setText(text: CharSequence) {
        label.text = text
    }

    fun showLoading() = setLoading(true)

    fun hideLoading() = setLoading(false)

    private fun setLoading(loading: Boolean) {
        // The enabled flag and the spinner change together, so one can be read to know the other.
        isEnabled = !loading
        progress.visibility = if (loading) VISIBLE else GONE
    }
}
