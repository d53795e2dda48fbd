package unnamed

/**
 * An empty map sized so that [expectedSize] entries fit without it growing.
 */
fun <K, V> mapWithExpectedSize(expectedSize: Int): MutableMap<K, V> =
    LinkedHashMap(if (expectedSize < 3) expectedSize + 1 else (expectedSize / 0.75f + 1f).toInt())
