package unnamed

/** The payload a [ContentPayloadHandler] handles. */
interface ContentPayload
