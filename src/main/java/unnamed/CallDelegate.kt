package unnamed

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequest

/**
 * Every HttpRequest member forwards to delegate, and call is only carried alongside it.
 */
class CallDelegate(
        override val call: HttpClientCall, private val delegate: HttpRequest
) : HttpRequest by delegate
