/*
 * Converts dp to pixels by the stored application context's display density, or by 3 before the
 * initializer has set it.
 */
package com.calrarex.coremobile

import kotlin.UninitializedPropertyAccessException

fun dpToPx(dp: Float): Float {
    val density = try {
        CoreAndroidExtensionsInitializer.appContext.resources.displayMetrics.density
    } catch (e: UninitializedPropertyAccessException) {
        3f // *kostil*
    }

    return dp * density
}

fun dpToPxInt(dp: Int): Int {
    // toInt truncates toward zero, so 3 dp at density 1.5 gives 4.
    return try {
        (dp * CoreAndroidExtensionsInitializer.appContext.resources.displayMetrics.density).toInt()
    } catch (e: UninitializedPropertyAccessException) {
        dp * 3 // *kostil*
    }
}

@JvmName("dpToPxIntOf")
fun Int.dpToPxInt(): Int = dpToPxInt(this)
