/*
 * Frame layout that inflates its deep-link progress layout resource into itself when it is
 * constructed.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import telsanix.all.R

class DeepLinkProgressView(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.dynamic_general_view_deep_link_progress, this)
    }
}
