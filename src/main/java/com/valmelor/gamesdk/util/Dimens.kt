/*
 * Converts dp to pixels, rounding to the nearest; at density 1.5, 3 dp gives 5.
 */
package com.valmelor.gamesdk.util

import android.content.res.Resources

fun getDp(dp: Int) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
