package unnamed

class KvsUrlConfigurator(
    private val lastSegment: String
) : Function2<UrlBuilder, UrlBuilder, Unit> {

    override fun invoke(url: UrlBuilder, other: UrlBuilder) {
        url.protocol = UrlParts.HTTPS
        url.host = "store.backend.example"
        url.port = 443
        // Every segment, lastSegment included, goes through encodePathPart. Protocol, host and
        // port are fixed.
        url.pathSegments = listOf("apim", "v1", "ru", lastSegment).map { UrlEncoding.encodePathPart(it) }
    }
}
