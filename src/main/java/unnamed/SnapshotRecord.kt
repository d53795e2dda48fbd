package unnamed

/** The record a [StateSnapshot] exposes. */
interface SnapshotRecord
