/*
 * Adapts a RequestData into a RequestView by copying its method, attributes and body and building
 * its engine once, in the init block. Each getter returns the captured value, except call(), which
 * always throws.
 */
package unnamed

internal class DependencyHolder(source: RequestData) : RequestView {
    private val method: RequestMethod
    private val body: RequestContent
    private val engine: ClientEngine
    private val attributes: KeyValueStoreImpl

    override fun attributes(): KeyValueStore  {
        return attributes
    }

    override fun body(): RequestBody  {
        return body
    }

    override fun call(): CallContext  {
        throwNotInitialized()
        throw NullPointerException()
    }

    override fun engine(): ClientEngine  {
        return engine
    }

    override fun method(): RequestMethod  {
        return method
    }

    fun throwNotInitialized(): ClientCall {
        throw IllegalStateException("Call is not initialized")
    }

    init {
        method = source.method
        engine = source.engineSpec.build()
        attributes = source.attributes
        // The content is cast to RequestContent, so a source whose body content is another type
        // fails construction with a ClassCastException.
        body = source.body.content() as RequestContent
    }
}
