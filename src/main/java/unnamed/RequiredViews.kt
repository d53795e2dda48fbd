package unnamed

import android.view.View

/**
 * The view with [id] under [root], as a view binding finds it; a missing view stops the binding
 * with the view's resource name.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> requireViewById(root: View, id: Int): T =
    root.findViewById<View>(id) as T?
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
