package unnamed

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.encodeURLPathPart

class KvsUrlConfigurator(
    private val lastSegment: String
) : Function2<URLBuilder, URLBuilder, Unit> {

    override fun invoke(url: URLBuilder, other: URLBuilder) {
        url.protocol = URLProtocol.HTTPS
        url.host = System.getProperty("telsanix.kvs.host", "store.backend.example")
        url.port = 443
        // Every segment, lastSegment included, goes through encodeURLPathPart. Protocol and port
        // are fixed; the host is the telsanix.kvs.host setting.
        url.encodedPathSegments = listOf("apim", "v1", "ru", lastSegment).map { it.encodeURLPathPart() }
    }
}
