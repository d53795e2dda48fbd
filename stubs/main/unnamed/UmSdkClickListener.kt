/*
 * Stand-in for the developers' page's link to the UM SDK's own screen, which this build doesn't
 * hold: the click is only logged.
 */
package unnamed

import android.view.View

object UmSdkClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Logger.log("For developers: UmSdk is not in this build")
    }
}
