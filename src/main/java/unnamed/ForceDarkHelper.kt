/*
 * Opts a single view out of Android's automatic force-dark recoloring (API 29+).
 */
package unnamed

import android.view.View

object ForceDarkHelper {
    fun disableForceDark(view: View) {
        view.isForceDarkAllowed = false
    }
}
