package unnamed

import android.view.View

/** Shared click listeners. */
object ClickListeners {
    /** Does nothing; set on a view so that it takes the touches. */
    val NO_OP = View.OnClickListener { }
}
