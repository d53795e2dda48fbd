/*
 * Stand-in for the developers' page's link to the second UM SDK's own screen, which this build doesn't
 * hold: the click is only logged.
 */
package unnamed

import android.view.View

object SecondUmSdkClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Logger.log("For developers: SecondUmSdk is not in this build")
    }
}
