package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/** View-binding lookup helper: finds a view by id among a root's descendants (ViewBindings.findChildViewById). */
object kg2 {
    /** The descendant of [view] (or [view] itself) with the given [id], or null when there is none. */
    fun a(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)
}
