package unnamed

/**
 * Hands out the app's one speech recognizer service, so every voice input shares its flows.
 */
object SpeechRecognizerProvider {
    val service: SpeechRecognizerService
        get() = SpeechRecognizerService
}
