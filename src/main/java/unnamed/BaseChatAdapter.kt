package unnamed

import androidx.recyclerview.widget.RecyclerView
import android.view.View

/**
 * Lists the messages [messages] gives, telling each holder whether [currentUser] wrote it.
 */
abstract class BaseChatAdapter(
    private val currentUser: ChatMember,
    private val messages: () -> List<ChatMessage>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = messages().size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = messages()[position]
        (holder as BaseViewHolder).bind(item, item.sender == currentUser)
    }

    /** A row showing one message. */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: ChatMessage, isMy: Boolean)
    }
}
