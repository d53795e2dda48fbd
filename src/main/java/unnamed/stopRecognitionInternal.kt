package unnamed

/**
 * Stops listening: the recognizer gives what it heard so far to onResults, and the state returns to
 * NotWorking.
 */
fun SpeechRecognizerService.stopRecognitionInternal() {
    recognizer.stopListening()
    stateFlow.value = SpeechRecognizerApi.State.NotWorking
}
