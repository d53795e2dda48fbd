/*
 * Request view whose context is read from the delegate on each access, while body, engine, method
 * and attributes are read once at construction.
 */
package unnamed

class ForwardingScope(
    val delegate: ResponseBody,
    httpRequestData: RequestData
) : HttpRequestView {
    override val context: ExecutionContext
        get() = delegate.context

    override val body: RequestBody = httpRequestData.requestBody
    override val engine: ClientEngine = httpRequestData.clientEngine

    override val method: RequestMethod = httpRequestData.requestMethod
    override val attributes: KeyValueStore = httpRequestData.attributes
}
