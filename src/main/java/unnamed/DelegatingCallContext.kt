/*
 * An HttpRequest that forwards all members to the delegate except call, which it supplies itself.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequest

class DelegatingCallContext(
    override val call: HttpClientCall,
    private val delegate: HttpRequest
) : HttpRequest by delegate
