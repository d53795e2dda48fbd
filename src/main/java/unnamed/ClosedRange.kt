/*
 * Describes a range by a comparable start and an inclusive end.
 */
package unnamed

public interface ClosedRange<T : Comparable<T>> {
    public val start: T
    public val endInclusive: T
}
