package unnamed

/**
 * What the service choice screen shows.
 */
sealed class ServiceChooseState {
    object Loading : ServiceChooseState()

    class Error(val message: String, val onRetry: () -> Unit) : ServiceChooseState()

    /**
     * One level of the picker. previousItems is the list shown before a filter changed it (null
     * for a new level), currentNode the choice made one level up, hasNext false on the last level
     * (services).
     */
    class Content(
        val previousItems: List<SelectionItem>?,
        val items: List<SelectionItem>,
        val title: String,
        val currentNode: String?,
        val searchHint: String,
        val hasNext: Boolean,
    ) : ServiceChooseState()
}
