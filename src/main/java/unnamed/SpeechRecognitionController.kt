/*
 * ViewModel that re-exposes the partial results, errors and state of the shared service from
 * SpeechRecognizerProvider, and starts or stops recognition on it. Both calls cancel the service's
 * current recognition job and launch the work in the service's own scope, not in this ViewModel's
 * scope.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SpeechRecognitionController : ViewModel() {

    val partialResults: SharedFlow<String?>
    val errors: SharedFlow<SpeechRecognizerApi.RecognitionError?>
    val state: StateFlow<SpeechRecognizerApi.State>

    init {
        partialResults = SpeechRecognizerProvider.service.partialResults
        errors = SpeechRecognizerProvider.service.errorChannel
        state = SpeechRecognizerProvider.service.stateFlow
    }

    fun startListening() {
        Logger2.log("Start recognizing")
        val service = SpeechRecognizerProvider.service
        service.recognitionJob?.cancel(null)
        service.scope.launch { SpeechRecognizerProvider.service.startRecognitionInternal() }
    }

    override fun onCleared() {
        Logger2.log("Stop recognizing")
        val service = SpeechRecognizerProvider.service
        service.recognitionJob?.cancel(null)
        service.scope.launch { SpeechRecognizerProvider.service.stopRecognitionInternal() }
        // The recognizer is cancelled at once, without waiting for the launched stop to run.
        service.recognizer?.cancel()
    }
}
