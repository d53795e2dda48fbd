/*
 * Singleton of process-wide mutable settings, all null until assigned, plus a fixed list of
 * language codes.
 */
package unnamed

object AppConfig2 {

    var sourceKey: String? = null
    var sourceId: String? = null
    var sourceLabel: String? = null
    var buildCode: Int? = null
    var deviceToken: String? = null
    var regionCode: String? = null
    var buildNumber: Int? = null
    var currentSource: AppModuleInfo? = null

    /**
     * Empty when no source is set or when its id is "allmy"; otherwise the source id.
     */
    val currentSourceName: String
        get() = if (currentSource?.id == "allmy") "" else currentSource?.id ?: ""

    val supportedLanguages = listOf("en", "es", "kk", "ky", "ru", "tr", "uk", "uz", "uzcyr")
}
