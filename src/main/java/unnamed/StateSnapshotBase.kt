package unnamed

/** A snapshot of a state of type [S]; [StateSnapshot] adds its record. */
interface StateSnapshotBase<S>
