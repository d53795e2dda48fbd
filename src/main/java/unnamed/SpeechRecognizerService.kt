/*
 * Singleton that wraps one platform SpeechRecognizer, created from the app context and registered
 * as its own listener at initialisation. Listener callbacks are turned into flows: stateFlow
 * tracks Recognizing or NotWorking, errorChannel carries mapped errors and partialResults carries
 * the top recognition result. Every flow update is launched on the Main dispatcher scope.
 */
package unnamed

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import com.calrarex.coremobile.CoreAndroidExtensionsInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object SpeechRecognizerService : SpeechRecognizerApi, RecognitionListener {

    val recognizer = SpeechRecognizer.createSpeechRecognizer(CoreAndroidExtensionsInitializer.appContext)
    val scope = CoroutineScope(Dispatchers.Main)
    val partialResults = MutableSharedFlow<String>()
    /**
     * Neither shared flow has replay, so a value emitted while nothing collects is not kept for
     * later collectors.
     */
    val errorChannel = MutableSharedFlow<SpeechRecognizerApi.RecognitionError?>(0)
    val stateFlow = MutableStateFlow(SpeechRecognizerApi.State.NotWorking)
    var recognitionJob: Job? = null

    init {
        recognizer.setRecognitionListener(this)
    }

    override fun onReadyForSpeech(p0: Bundle?) {
        Logger2.log("on ready for speech: params exists: ${p0 != null}")
        // Once the recognizer is ready, any pending recognitionJob is cancelled.
        recognitionJob?.cancel(null)
        scope.launch { stateFlow.value = SpeechRecognizerApi.State.Recognizing }
    }

    override fun onBeginningOfSpeech() {
        Logger2.log("on beginning of speech")
    }

    override fun onRmsChanged(p0: Float) {

    }


    override fun onBufferReceived(p0: ByteArray?) {

    }

    override fun onEndOfSpeech() {
        Logger2.log("on end of speech")
        scope.launch { stateFlow.value = SpeechRecognizerApi.State.NotWorking }
    }

    override fun onError(p0: Int) {
        Logger2.log("Error code: $p0")
        scope.launch {
            stateFlow.value = SpeechRecognizerApi.State.NotWorking
            // Only no-match, speech timeout and missing permission produce an error event; any
            // other code just resets the state to NotWorking.
            when (p0) {
                SpeechRecognizer.ERROR_NO_MATCH, SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> errorChannel.emit(SpeechRecognizerApi.RecognitionError.Unrecognized)
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> {
                    recognitionJob?.cancel(null)
                    errorChannel.emit(SpeechRecognizerApi.RecognitionError.MicrophoneNotAvailable)
                }
            }
        }
    }

    override fun onResults(p0: Bundle?) {
        val list = p0?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        Logger2.log("on results. result list size. ${list?.size}")
        // A missing result list is treated like a no-match; an empty list takes the same path
        // inside the coroutine.
        if (list == null) {
            onError(SpeechRecognizer.ERROR_NO_MATCH)
            return
        }
        scope.launch {
            if (list.isNotEmpty())
                // Only the first hypothesis in the list is emitted.
                partialResults.emit(list[0])
            else
                onError(SpeechRecognizer.ERROR_NO_MATCH)
        }
    }

    override fun onPartialResults(p0: Bundle?) {
        // Partial results are only logged; nothing is emitted here.
        Logger2.log("on partial results. Bundle exists: ${p0 != null}")
    }

    override fun onEvent(p0: Int, p1: Bundle?) {
        Logger2.log("on event. Event: $p0. Bundle exists: ${p1 != null}")
    }
}
