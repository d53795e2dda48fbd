/*
 * Snapshot state contract that adds a record getter and a snapshot method returning the same state
 * type.
 */
package unnamed

interface StateSnapshot<S> : StateSnapshotBase<S> {
    fun getRecord(): SnapshotRecord

    fun snapshot(): StateSnapshot<S>
}
