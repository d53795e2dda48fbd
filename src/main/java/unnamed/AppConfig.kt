package unnamed

/**
 * Address of the selected firm's API server, set when a firm is applied and cleared on reset;
 * currentSslPort -1 means plain HTTP.
 */
object AppConfig {
    @Volatile var currentIp: String = ""
    @Volatile var currentPort: Int = -1
    @Volatile var currentPath: String = ""
    @Volatile var currentSslPort: Int = -1

    /**
     * Name of the branded source this build belongs to; empty for the all-firms app.
     */
    @Volatile var sourceName: String = ""

    fun getCurrentSourceName(): String = sourceName
}
