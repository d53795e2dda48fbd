package unnamed

import kotlinx.datetime.LocalDate

class LocalDateDescComparator<T> : Comparator<T> {

    /**
     * Both elements must be Pairs keyed by LocalDate, otherwise the cast throws
     * ClassCastException.
     */
    override fun compare(a: T, b: T): Int {
        // reverse results to get descending order
        return compareValues((b as Pair<LocalDate, *>).first, (a as Pair<LocalDate, *>).first)
    }

}
