package unnamed

/** Holds an [ActivationState]; [onStateChanged] moves it to a new one. */
class StateStore(initialState: ActivationState) {
    var state: ActivationState = initialState
        private set

    fun onStateChanged(newState: ActivationState) {
        state = newState
    }
}
