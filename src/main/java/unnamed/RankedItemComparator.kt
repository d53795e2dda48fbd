package unnamed

/**
 * A comparator of [ModifierChain]s by their [ModifierChain.rank], in descending order.
 */
object RankedItemComparator : Comparator<ModifierChain> {
    /**
     * Arguments are swapped so higher ranks sort first; equal rank and equal hash compare as 0.
     */
    override fun compare(a: ModifierChain, b: ModifierChain): Int {
        val result = b.rank.compareTo(a.rank)
        // when the rank is equal, break the tie with the hash codes of the two items.
        return if (result == 0) a.hashCode().compareTo(b.hashCode()) else result
    }
}
