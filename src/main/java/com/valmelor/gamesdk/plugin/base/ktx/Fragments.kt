/*
 * Fragment and Context shortcuts that fail fast on a detached fragment and show short toasts.
 */
package com.valmelor.gamesdk.plugin.base.ktx

import android.content.Context
import android.support.v4.app.Fragment
import android.widget.Toast

/**
 * checkNotNull throws IllegalStateException when the fragment is detached, because activity is
 * null then.
 */
fun Fragment.requireActivity() = checkNotNull(activity)

fun Fragment.requireContext(): Context = requireActivity()

fun Context.toast(text: CharSequence) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Fragment.toast(text: CharSequence) = requireContext().toast(text)

fun Fragment.toast(resId: Int) = toast(getString(resId))
