package unnamed

/** What a [SuspendTransform] converts. */
interface Payload
