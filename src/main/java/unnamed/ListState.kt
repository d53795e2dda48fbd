package unnamed

/**
 * What the nearest services list shows: the firms around the phone, each row with what a tap on
 * it does, or why there are none.
 */
sealed class ListState {
    object Loading : ListState()

    class Content(val items: List<Item>) : ListState()

    class Error(val message: String) : ListState()

    class Empty(val message: String) : ListState()

    class Item(val firm: Firm, val onClick: () -> Unit)
}
