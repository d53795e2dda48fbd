/*
 * Returns the one Typeface it holds for every requested font weight.
 */
package unnamed

import android.graphics.Typeface

class FixedTypefaceProvider(
    private val typeface: Typeface
) : w9 {
    override fun a(fontWeight: xh1): Typeface {
        return typeface
    }
}
