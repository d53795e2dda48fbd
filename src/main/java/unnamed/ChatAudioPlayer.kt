package unnamed

/**
 * Sounds an incoming message of a dialog that has no open chat.
 */
interface ChatAudioPlayer {
    fun play(dialog: DialogInfo, message: ChatMessage)
}
