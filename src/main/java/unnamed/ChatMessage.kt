package unnamed

import kotlinx.datetime.LocalDateTime

/**
 * One message of a chat dialog, with who wrote it and how far it got.
 */
data class ChatMessage(
    val id: String,
    val body: String,
    val sender: ChatMember,
    val createdAt: LocalDateTime,
    val status: Status,
) {
    enum class Status { Waiting, Sent, Received, Read }
}
