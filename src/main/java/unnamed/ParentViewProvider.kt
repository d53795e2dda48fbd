/*
 * Returns the view's parent if that parent is itself a View, otherwise null.
 */
package unnamed

import android.view.View

object ParentViewProvider : (View) -> View? {

    override fun invoke(view: View): View? {
        return view.parent as? View
    }
}
