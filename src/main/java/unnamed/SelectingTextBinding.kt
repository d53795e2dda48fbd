package unnamed

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of view_selecting_text: a row's text and its check icon. */
class SelectingTextBinding(
    private val rootView: FrameLayout,
    val icon: ImageView,
    val text: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
