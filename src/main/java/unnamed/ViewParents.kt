package unnamed

import android.view.View
import android.view.ViewGroup

/** Takes the view off its parent, if it has one. */
public fun View.removeFromParent() {
    val group = parent as? ViewGroup
    group?.removeView(this)
}
