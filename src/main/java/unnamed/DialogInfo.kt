package unnamed

/**
 * A chat dialog as the dialog list shows it: one per order, with the count of unread messages.
 */
data class DialogInfo(
    val id: String,
    val name: String,
    val avatarUrl: String,
    val members: List<ChatMember>,
    val role: String?,
    val unreadCount: Int,
)
