/*
 * Builds a client call that takes the request and response of another call, with the response body
 * read from the given channel.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.utils.io.ByteReadChannel

class ClientPipeline(client: HttpClient, content: ByteReadChannel, origin: HttpClientCall) : HttpClientCall(client) {

    init {
        request = DelegatingCallContext(this, origin.request)
        response = DelegatingCallContext2(this, content, origin.response)
    }
}
