package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of recycler_view_chat_item: one message with its time and status. */
class ChatMessageBinding(
    private val rootView: LinearLayout,
    val statusImage: ImageView,
    val text: TextView,
    val time: TextView,
    val withoutTime: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
