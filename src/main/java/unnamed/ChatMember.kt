package unnamed

/**
 * A participant of a chat dialog, told apart by id: the client (its account's phone) or the driver.
 */
data class ChatMember(val id: String, val name: String = "")
