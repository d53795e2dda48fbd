/*
 * Turns each item into an ItemFilterResult carrying the stored predicate.
 */
package unnamed

class ItemFilterMapper(
    val predicate: (ItemRecord) -> Boolean
) : (ItemRecord) -> ItemFilterResult {

    override fun invoke(item: ItemRecord) = ItemFilterResult(item, predicate)
}
