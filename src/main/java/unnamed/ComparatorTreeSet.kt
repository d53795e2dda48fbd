package unnamed

import java.util.Comparator
import java.util.TreeSet

/**
 * Class that extends a [TreeSet] with a comparator.
 */
class ComparatorTreeSet<E>(comparator: Comparator<in E>) : TreeSet<E>(comparator)
