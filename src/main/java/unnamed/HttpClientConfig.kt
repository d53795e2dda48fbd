package unnamed

/**
 * Defaults are a timeout of 15, no extra request headers, and logging turned off.
 */
data class HttpClientConfig(
    val timeoutMillis: Long = 15,
    val defaultRequestHeaders: Map<String, String> = emptyMap(),
    val enableLogging: Boolean = false,
)
