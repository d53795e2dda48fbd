package unnamed

import android.view.Window
import java.lang.ref.WeakReference

/**
 * The window whose system bars the current screen colours; held weakly so a closed activity can
 * go.
 */
object SystemBars {
    var windowRef: WeakReference<Window>? = null
}
