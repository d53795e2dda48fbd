/*
 * Binds chat messages to list rows. onCreateViewHolder inflates the row layout and gathers its
 * four required views into a binding, failing on the first one absent. Each holder's bind then
 * styles the bubble by whether the message is the user's own, fills in text and time, and picks a
 * status icon.
 */
package unnamed

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.calrarex.coremobile.dpToPx
import com.calrarex.coremobile.dpToPxInt
import java.time.format.DateTimeFormatter
import kotlinx.datetime.toJavaLocalDateTime
import telsanix.all.R

class ChatMessageAdapter(
    chatMember: ChatMember,
    messages: () -> List<ChatMessage>)
    : BaseChatAdapter(chatMember, messages) {

    /**
     * Formats times as 24-hour hours and minutes, for example 14:05.
     */
    private val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = parent.layoutInflater.inflate(
            R.layout.recycler_view_chat_item,
            parent,
            false
        )

        // The id of the first child view that cannot be found is reported
        var missingId = R.id.status_image
        val statusImage = ViewBindings.findChildViewById<ImageView>(view, R.id.status_image)
        if (statusImage != null) {
            missingId = R.id.text
            val text = ViewBindings.findChildViewById<TextView>(view, R.id.text)
            if (text != null) {
                missingId = R.id.time
                val time = ViewBindings.findChildViewById<TextView>(view, R.id.time)
                if (time != null) {
                    missingId = R.id.without_time
                    val withoutTime = ViewBindings.findChildViewById<LinearLayout>(view, R.id.without_time)
                    if (withoutTime != null) {
                        // The root is cast to LinearLayout, so the inflated layout's root must be
                        // one.
                        return ChatMessageViewHolder(
                            ChatMessageBinding(view as LinearLayout, statusImage, text, time, withoutTime)
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then names that view: if
        // status_image is found but text is absent, the message reports text.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    /**
     * Caches the binding's views in fields, so bind reads them without repeated lookups.
     */
    inner class ChatMessageViewHolder(private val binding: ChatMessageBinding) : BaseViewHolder(binding.root) {

        private val timeView: TextView = binding.time
        private val textView: TextView = binding.text
        private val statusImageView: ImageView = binding.statusImage
        private val withoutTimeLayout: LinearLayout = binding.withoutTime
        
        override fun bind(item: ChatMessage, isMy: Boolean) {

            with(binding) {

                root.gravity = if (isMy) Gravity.START else Gravity.END

                // Only others' messages show the status icon and get a 14dp start padding, against
                // 9dp on the other sides.
                statusImageView.visibility = if (isMy) View.GONE else View.VISIBLE
                if (!isMy) textView.setPadding(dpToPxInt(14), dpToPxInt(9), dpToPxInt(9), dpToPxInt(9))

                val backgroundColor = Color.parseColor(if (isMy) "#A2DBE2" else "#FFD000")
                // Own messages round top end, bottom end and bottom start by 24dp, with top start
                // left at CornerRadii's default. Others pass three positional 24dp radii, so which
                // corner keeps the default depends on CornerRadii's parameter order.
                val cornerRadii = if (isMy) DrawableSpec.CornerRadii(
                    topEnd = dpToPx(24f), bottomEnd = dpToPx(24f), bottomStart = dpToPx(24f) ) else DrawableSpec.CornerRadii(dpToPx(24f), dpToPx(24f), dpToPx(24f))

                // A new rounded drawable is built on every bind from the colour and radii chosen
                // above.
                withoutTimeLayout.background = DrawableSpec.RoundedShape(color = backgroundColor, radius = cornerRadii).toDrawable()

                textView.text = item.body

                // createdAt is converted to java.time so that the DateTimeFormatter can format it.
                timeView.text = item.createdAt.toJavaLocalDateTime().format(timeFormatter)

                val status = item.status
                val resStatus = when(status) {
                    ChatMessage.Status.Waiting -> R.drawable.ic_chat_ofline_message
                    ChatMessage.Status.Sent -> R.drawable.ic_chat_send
                    ChatMessage.Status.Received -> R.drawable.ic_chat_received
                    ChatMessage.Status.Read -> R.drawable.ic_chat_readed
                    else -> null
                }
                // For any other status resStatus is null, and the image view keeps the drawable it
                // already had.
                resStatus?.let { res ->
                    val drawable = itemView.context.getDrawableCompat(res)
                    statusImageView.setImageDrawable(drawable)
                }

            }

        }

    }

}
