/*
 * Stand-in for the developers' page's link to the plain Mapbox map screen (the Mapbox renderer needs its SDK and a device), which this build doesn't
 * hold: the click is only logged.
 */
package unnamed

import android.view.View

object RawMapboxClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Logger.log("For developers: RawMapbox is not in this build")
    }
}
