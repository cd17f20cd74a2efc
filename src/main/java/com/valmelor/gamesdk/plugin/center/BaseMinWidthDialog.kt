/*
 * Gives dialog fragments a title-less style and sets the window size each time the dialog starts.
 * When the game activity is locked to portrait, the width is 85% of the display width. Otherwise
 * it is a fixed 300 dp. In both cases the height wraps the content and the window is centered.
 */
package com.valmelor.gamesdk.plugin.center

import android.content.pm.ActivityInfo
import android.graphics.Point
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.WindowManager
import com.valmelor.gamesdk.plugin.base.PluginHostCompat
import com.valmelor.gamesdk.plugin.base.ktx.requireActivity
import com.valmelor.gamesdk.util.getDp

internal open class BaseMinWidthDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            val point = Point()
            requireActivity().windowManager.defaultDisplay.getSize(point)
            // For a display 1080 pixels wide in portrait this gives 918 pixels, and toInt drops
            // any fraction. Any other orientation value, including landscape or sensor modes,
            // takes the fixed branch.
            val dialogWidth: Int = if (PluginHostCompat.gameActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                (point.x * 0.85).toInt()
            } else {
                getDp(300)
            }
            // The width is fixed but the height follows the content, so long layouts grow the
            // dialog vertically.
            window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.CENTER)
        }
    }

}
