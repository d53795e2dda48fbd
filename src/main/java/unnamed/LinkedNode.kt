package unnamed

import androidx.compose.runtime.snapshots.Snapshot

public abstract class LinkedNode {

    public var next: LinkedNode? = null

    /**
     * Each node takes its id from the current snapshot when constructed.
     */
    public var id: Int = Snapshot.current.id

    public abstract fun attach(next: LinkedNode)

    public abstract fun copy(): LinkedNode
}
