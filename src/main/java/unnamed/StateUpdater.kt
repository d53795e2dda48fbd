package unnamed

private class StateUpdater(
    private val state: v03<String>
) : (String) -> Unit {

    /**
     * Each call overwrites the state value; the last invocation wins.
     */
    override fun invoke(value: String) {
        state.value = value
    }
}
