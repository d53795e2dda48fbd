package unnamed

/** The state a [TrackRecorder] reports. */
interface RecorderState
