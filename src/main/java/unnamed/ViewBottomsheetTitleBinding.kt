/*
 * bind finds the title by id among the given view's descendants and wraps both. The constructor
 * does no lookup, and getRoot returns the view passed in.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import telsanix.all.R

/** View binding of layout/view_bottomsheet_title: a bottom sheet's title, merged into BottomSheetTitleView. */
class ViewBottomsheetTitleBinding(
    private val rootView: View,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * A missing title throws NullPointerException naming the resource.
         */
        fun bind(view: View): ViewBottomsheetTitleBinding = ViewBottomsheetTitleBinding(
            view,
            ViewBindings.findChildViewById(view, R.id.title)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title)),
        )
    }
}
