package com.calrarex.coremobile

import androidx.fragment.app.Fragment
import unnamed.AndroidLocationService

/**
 * Android helpers the screens share: sizes in dp, and the screen the location service asks the
 * user from.
 */
object AndroidExtensions {
    fun dp(value: Float): Float = dpToPx(value)

    fun dpPx(value: Int): Int = dpToPxInt(value)

    /**
     * The fragment's activity becomes the one the location service shows its "turn location on"
     * prompt over.
     */
    fun attach(fragment: Fragment) {
        AndroidLocationService.setActivity(fragment.requireActivity())
    }
}
