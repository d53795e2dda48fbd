package unnamed

/**
 * An [ItemRecord] paired with the predicate that decides whether a filter keeps it.
 */
data class ItemFilterResult(
    val item: ItemRecord,
    val predicate: (ItemRecord) -> Boolean
)
