/*
 * Sorts searchers by ascending priority; equal priorities compare as equal.
 */
package unnamed

import com.calrarex.domain.settings.Settings

object SearcherComparator: Comparator<Settings.AvailableSearcher> {
    override fun compare(a: Settings.AvailableSearcher, b: Settings.AvailableSearcher) =
        a.priority.compareTo(b.priority)
}
