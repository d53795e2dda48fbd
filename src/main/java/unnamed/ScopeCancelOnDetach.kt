/*
 * Cancels the job on the first detach and unregisters itself beforehand, so it fires once. An
 * attach does nothing.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.Job

internal class ScopeCancelOnDetach(private val scope: Job) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        scope.cancel()
    }

    override fun onViewAttachedToWindow(v: View) {
    }
}
