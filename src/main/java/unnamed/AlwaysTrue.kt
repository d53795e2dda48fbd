/*
 * Predicate over ItemRecord that accepts every record, whatever its contents.
 */
package unnamed

object AlwaysTrue : Function1<ItemRecord, Boolean> {
    override fun invoke(it: ItemRecord): Boolean = true
}
