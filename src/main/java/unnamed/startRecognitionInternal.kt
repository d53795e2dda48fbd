package unnamed

import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.calrarex.coremobile.CoreAndroidExtensionsInitializer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** How long the recognizer may take to become ready before the start counts as failed. */
private const val READY_TIMEOUT_MS = 5_000L

/**
 * Starts a recognition of free-form speech. Without a recognition service on the device the state
 * becomes Unavailable. Otherwise the state is Preparing until the recognizer is ready
 * (onReadyForSpeech cancels [SpeechRecognizerService.recognitionJob]); if it isn't ready in time,
 * or refuses to start, UnableToStart is reported and the state returns to NotWorking.
 */
suspend fun SpeechRecognizerService.startRecognitionInternal() {
    if (!SpeechRecognizer.isRecognitionAvailable(CoreAndroidExtensionsInitializer.appContext)) {
        stateFlow.value = SpeechRecognizerApi.State.Unavailable
        return
    }
    stateFlow.value = SpeechRecognizerApi.State.Preparing
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
    try {
        recognizer.startListening(intent)
    } catch (e: RuntimeException) {
        Logger2.log("Unable to start recognizing: $e")
        stateFlow.value = SpeechRecognizerApi.State.NotWorking
        errorChannel.emit(SpeechRecognizerApi.RecognitionError.UnableToStart)
        return
    }
    recognitionJob = scope.launch {
        delay(READY_TIMEOUT_MS)
        stateFlow.value = SpeechRecognizerApi.State.NotWorking
        errorChannel.emit(SpeechRecognizerApi.RecognitionError.UnableToStart)
    }
}
