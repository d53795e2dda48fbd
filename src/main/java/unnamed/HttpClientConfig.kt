package unnamed

/**
 * Defaults are a timeout of 15 seconds, no extra request headers, and logging turned off.
 */
data class HttpClientConfig(
    val timeoutSeconds: Long = 15,
    val defaultRequestHeaders: Map<String, String> = emptyMap(),
    val enableLogging: Boolean = false,
)
