/*
 * Extends a lifecycle component so a host activity and its activity results reach it.
 */
package unnamed

import android.app.Activity
import android.content.Intent

interface ActivityCallbacks : LifecycleComponent {
    fun onAttachActivity(activity: Activity)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
