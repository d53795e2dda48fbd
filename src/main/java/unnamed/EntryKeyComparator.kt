/*
 * Orders map entries by their nullable keys, with null keys first.
 */
package unnamed

class EntryKeyComparator<T> : Comparator<Map.Entry<String?, T>> {
    override fun compare(o1: Map.Entry<String?, T>, o2: Map.Entry<String?, T>): Int {
        return compareValues(o1.key, o2.key)
    }
}
