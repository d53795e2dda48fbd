/*
 * Iterates the entries of one group and throws if the table's version differs from the source
 * iterator's mod count.
 */
package unnamed

class ModCheckedIterable(private val list: SlotTableIterator, private val index: Int) :
    SlotCollection,
    Iterable<Any>
{
    override fun iterator(): Iterator<Any> {
        val table = list.table
        if (table.getVersion() != list.getModCount()) throw ConcurrentModificationException()
        val index = this.index
        // Bounds are index + 1 and index + group size, so index 4 with size 3 gives 5 and 7.
        return SlotTableIterator(table, index + 1, groupSize(table.getGroups(), index) + index)
    }
}
