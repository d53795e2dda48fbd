package unnamed

/** Handles a [ContentPayload] and returns the payload to go on with. */
interface ContentPayloadHandler {
    fun apply(payload: ContentPayload): ContentPayload
}
