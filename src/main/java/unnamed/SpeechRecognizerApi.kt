package unnamed

/**
 * The device speech recognizer as the voice input sees it: the states the recognizer goes through
 * and the errors it reports to the user.
 */
interface SpeechRecognizerApi {

    /** NotWorking when idle, Preparing while starting, Recognizing once speech is awaited, Unavailable when the device has no recognizer. */
    enum class State { NotWorking, Preparing, Recognizing, Unavailable }

    /** No microphone access, a recognizer that did not start, or speech that gave no match. */
    enum class RecognitionError { MicrophoneNotAvailable, UnableToStart, Unrecognized }
}
