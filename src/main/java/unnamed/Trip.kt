package unnamed

/** One trip a [TrackRecorder] recorded. */
interface Trip
