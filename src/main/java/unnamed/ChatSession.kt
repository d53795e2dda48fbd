package unnamed

/**
 * An open chat on one dialog; ChatsManager allows one per dialog at a time.
 */
interface ChatSession {
    fun getDialogId(): String
}
