/*
 * Builds a request interceptor that applies a DefaultRequest plugin's defaults to each outgoing
 * request. The plugin's block runs on a fresh builder seeded with the request's own headers. The
 * resulting URL, attributes and headers are then merged into the request. URL parts merge only
 * when the request has no host, and attributes only where the request lacks the key. Headers are
 * replaced wholesale by the builder's, which keeps the request's headers unless the block changed
 * them.
 */
package unnamed

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ParametersBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.takeFrom
import unnamed.AttributeKey
import io.ktor.util.appendAll
import io.ktor.util.pipeline.PipelineContext

internal object DefaultRequestInstaller {

    operator fun invoke(plugin: DefaultRequest): suspend PipelineContext<Any, HttpRequestBuilder>.(Any) -> Unit = {
        val config = DefaultRequest.DefaultRequestBuilder()
        config.headers.appendAll(context.headers)
        plugin.block(config)
        val defaultUrl = config.url.build()

        // Merge the default URL into the request URL
        val requestUrl = context.url
        if (requestUrl.protocol == URLProtocol.HTTP) {
            // An HTTP request protocol is overwritten by the default's, so a default of HTTPS
            // turns HTTP into HTTPS, while any other request protocol stays as it is.
            requestUrl.protocol = defaultUrl.protocol
        }

        if (requestUrl.host.isEmpty()) {
            // Starts from the whole default URL, then keeps the request's protocol and any nonzero
            // request port.
            val urlBuilder = URLBuilder()
            urlBuilder.takeFrom(defaultUrl)
            urlBuilder.protocol = requestUrl.protocol
            if (requestUrl.port != 0) {
                urlBuilder.port = requestUrl.port
            }

            var pathSegments = urlBuilder.encodedPathSegments
            val requestPathSegments = requestUrl.encodedPathSegments
            if (requestPathSegments.isNotEmpty()) {
                // An empty first request segment marks an absolute path, which replaces the
                // default path outright; otherwise defaults [v1, users] with request [items] give
                // [v1, items].
                pathSegments = if (pathSegments.isEmpty() || requestPathSegments.first().isEmpty()) {
                    requestPathSegments
                } else {
                    // Relative request path replaces the last segment of the default path
                    buildList(requestPathSegments.size + pathSegments.size - 1) {
                        for (index in 0 until pathSegments.size - 1) {
                            add(pathSegments[index])
                        }
                        addAll(requestPathSegments)
                    }
                }
            }
            urlBuilder.encodedPathSegments = pathSegments

            if (requestUrl.encodedFragment.isNotEmpty()) {
                urlBuilder.encodedFragment = requestUrl.encodedFragment
            }

            // Request parameters win per key and defaults fill only the missing keys: defaults
            // a=1,b=2 with request b=3 give b=3 followed by a=1.
            val defaultParameters = ParametersBuilder()
            defaultParameters.appendAll(urlBuilder.encodedParameters)
            urlBuilder.encodedParameters = requestUrl.encodedParameters
            for ((key, values) in defaultParameters.entries()) {
                if (!urlBuilder.encodedParameters.contains(key)) {
                    urlBuilder.encodedParameters.appendAll(key, values)
                }
            }
            requestUrl.takeFrom(urlBuilder)
        }

        for (key in config.attributes.allKeys) {
            // Attributes already on the request keep their value; only keys it lacks are copied
            // from the config.
            if (!context.attributes.contains(key)) {
                @Suppress("UNCHECKED_CAST")
                val attributeKey = key as AttributeKey<Any>
                context.attributes.put(attributeKey, config.attributes[attributeKey])
            }
        }

        context.headers.clear()
        context.headers.appendAll(config.headers.build())
    }

}
