/*
 * Holds the combined refresh, prepend and append load states together with the source states and
 * optional mediator states, and builds equality, hash and text from all five.
 */
package unnamed

import androidx.paging.LoadState
import androidx.paging.LoadStates

public class CombinedLoadStates(
    public val refresh: LoadState,
    public val prepend: LoadState,
    public val append: LoadState,
    public val source: LoadStates,
    public val mediator: LoadStates?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Comparing runtime classes means an instance of a subclass never equals a plain
        // CombinedLoadStates.
        if (other == null || this::class != other::class) return false

        other as CombinedLoadStates

        if (refresh != other.refresh) return false
        if (prepend != other.prepend) return false
        if (append != other.append) return false
        if (source != other.source) return false
        if (mediator != other.mediator) return false

        return true
    }

    override fun hashCode(): Int {
        var result = refresh.hashCode()
        result = 31 * result + prepend.hashCode()
        result = 31 * result + append.hashCode()
        result = 31 * result + source.hashCode()
        // A null mediator adds 0, so two instances without a mediator hash alike when the other
        // fields match.
        result = 31 * result + (mediator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CombinedLoadStates(" +
            "refresh=$refresh, " +
            "prepend=$prepend, " +
            "append=$append, " +
            "source=$source, " +
            "mediator=$mediator)"
    }
}
