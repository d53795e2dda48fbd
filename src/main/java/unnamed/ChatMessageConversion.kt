package unnamed

import com.calrarex.webapi.api_models.ChatMessageApiModel
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format
import kotlinx.datetime.format.char

/** The driver of the order, as the other member of its chat. */
val DRIVER_CHAT_MEMBER = ChatMember("driver")

/** "yyyy-MM-dd HH:mm:ss", as the firm's server writes times. */
private val chatTimeFormat = LocalDateTime.Format {
    year(); char('-'); monthNumber(); char('-'); dayOfMonth(); char(' ')
    hour(); char(':'); minute(); char(':'); second()
}

/**
 * The message as the chat shows it: the client's own ones are sent, the driver's received.
 * Null when it has no text or no readable time.
 */
fun ChatMessageApiModel.toChatMessage(accountService: AccountService): ChatMessage? {
    val body = text ?: return null
    val time = createdAt?.let { runCatching { chatTimeFormat.parse(it) }.getOrNull() } ?: return null
    val mine = fromClient == true
    return ChatMessage(
        id = id,
        body = body,
        sender = if (mine) IndexUtils.accountId(accountService) else DRIVER_CHAT_MEMBER,
        createdAt = time,
        status = if (mine) ChatMessage.Status.Sent else ChatMessage.Status.Received,
    )
}
