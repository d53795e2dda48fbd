/*
 * Registers attach, detach and size-change listeners on view.googleMap as soon as it is
 * constructed, passing this observer to each. It also keeps a main-looper Handler and mutable
 * width, listener and retry fields.
 */
package unnamed

import android.os.Handler
import android.os.Looper

class ViewLifecycleObserver(
    val view: GoogleUniversalMapsView,
    val onReady: (() -> Unit)?,
) {
    var lastWidth: Int? = null
    var sizeListener: SizeListener? = null
    var onSizeChanged: ((MapEvent) -> Unit)? = null
    val handler = Handler(Looper.getMainLooper())
    var retryCount = 0

    init {
        view.googleMap.setOnAttachListener(AttachListener(this))
        view.googleMap.setOnDetachListener(DetachListener(this))
        view.googleMap.setOnSizeChangeListener(SizeChangeListener(this))
    }

}
