/*
 * Pairs a RecyclerView DiffUtil.Callback with a hasChanges flag, both read-only.
 */
package unnamed

class PendingDiffUpdate(
    val callback: androidx.recyclerview.widget.DiffUtil.Callback,
    val hasChanges: Boolean
)
