package unnamed

/**
 * Where the app's servers are. The firm list and the config server are central hosts: each is
 * read from a Java system property and falls back to the address the app names. Every other call
 * goes to the selected firm's own server (see [AppConfig]).
 */
object ApiUrls {
    const val DEFAULT_CONFIG_URL = "http://203.0.113.10:8002/api"

    /** System property `telsanix.config.url`: base of the remote config and localization server. */
    val configUrl: String
        get() = System.getProperty("telsanix.config.url", DEFAULT_CONFIG_URL).trimEnd('/')

    /** System property `telsanix.firms.url`: base of the firm-list server; the config server's host by default. */
    val firmsUrl: String
        get() = System.getProperty("telsanix.firms.url", "$configUrl/client_mobile").trimEnd('/')

    /** System property `telsanix.iplocation.url`: where the device's location by IP is asked. */
    val ipLocationUrl: String
        get() = System.getProperty("telsanix.iplocation.url", "http://ip-api.com/json")

    /** System property `telsanix.yandexmaps.url`: the Yandex maps site whose route pages are read for traffic. */
    val yandexMapsUrl: String
        get() = System.getProperty("telsanix.yandexmaps.url", "https://yandex.ru").trimEnd('/')

    /** `http://<firm ip>:<firm port><path>/api/client_mobile/<path>` for the selected firm. */
    fun url(path: String): String {
        val ip = AppConfig.currentIp
        val port = AppConfig.currentPort
        if (ip.isBlank() || port <= 0) {
            throw com.calrarex.webapi.main.exceptions.IncorrectAddressException(ip, port)
        }
        return "http://$ip:$port${AppConfig.currentPath}/api/client_mobile/$path"
    }

    fun firmsUrl(path: String): String = "$firmsUrl/$path"
}
