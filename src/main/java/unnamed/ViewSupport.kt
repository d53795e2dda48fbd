package unnamed

import android.view.View
import java.util.WeakHashMap

/** The [ViewState] kept per view, held weakly so views can be collected. */
object ViewSupport {
    @JvmField
    val viewStates = WeakHashMap<View, ViewState>()
}
