package unnamed

/**
 * Data of an HTTP request.
 */
public class HttpRequestData(
    /**
     * Destination url.
     */
    public val clientEngine: ClientEngine,

    /**
     * HTTP method used in the request.
     */
    public val method: RequestMethod,

    public val requestBody: RequestBody,

    public val timeouts: Timeouts,

    public val executionContext: ExecutionContext,

    /**
     * Container for request attributes.
     */
    public val attributes: KeyValueStore,
) {
    /**
     * Value stored under [TimeoutConfig.key] in the config map, if any.
     */
    public val timeoutMillis: Any?
        get() = attributes.getValue(HttpAttributes.configKey)?.get(TimeoutConfig.key)

    /**
     * Keys of the config map, or an empty set when there is none.
     */
    public val capabilities: Set<CapabilityKey<*>> = attributes
        .getValue(HttpAttributes.configKey)?.keys
        ?: emptySet()

    /**
     * Only the engine and method are printed; the body, timeouts, execution context and attributes
     * are kept out of the text.
     */
    override fun toString(): String {
        return "HttpRequestData(url=$clientEngine, method=$method)"
    }
}
