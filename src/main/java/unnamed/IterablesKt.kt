package unnamed

/**
 * Flattens an iterable of iterables into a single list of items.
 */
fun <T> Iterable<Iterable<T>>.flatten(): List<T> {
    // Keeps order, adding each inner iterable's items in sequence; empty input gives an empty
    // list.
    val list = ArrayList<T>()

    this.forEach {
        list.addAll(it)
    }

    return list
}

/**
 * Returns the size of this iterable if it is a collection, or [default] otherwise.
 */
fun <T> Iterable<T>.sizeOrDefault(default: Int): Int {
    // Non-collections are not iterated to count them; default is returned instead.
    return when (this) {
        is Collection<*> -> this.size
        else -> default
    }
}
