/*
 * Binds layout_news_body_fragment's root LinearLayout and its toolbar. bind searches the root by
 * id and throws a NullPointerException naming the toolbar id when the toolbar is absent; a root of
 * another type fails the cast.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import telsanix.all.R

/** The views of layout_news_body_fragment: the toolbar carrying the news item's title. */
class LayoutNewsBodyFragmentBinding(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): LayoutNewsBodyFragmentBinding = LayoutNewsBodyFragmentBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar)),
        )
    }
}
