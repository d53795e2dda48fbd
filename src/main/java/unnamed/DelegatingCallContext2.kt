/*
 * Wraps an existing HTTP response so that its body is read from a supplied byte channel. Status,
 * headers, protocol version, timestamps and coroutine context all come from the wrapped response.
 * The call is passed in separately, so the response can be attached to another client call.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

class DelegatingCallContext2(
    override val call: HttpClientCall,
    private val callData: ByteReadChannel,
    private val delegate: HttpResponse
) : HttpResponse() {

    /**
     * Captured once at construction, unlike the other properties, which are read from the delegate
     * on each access.
     */
    override val coroutineContext: CoroutineContext = delegate.coroutineContext

    override val headers: Headers
        get() = delegate.headers

    @OptIn(InternalAPI::class)
    override val content: ByteReadChannel
        get() = callData

    override val requestTime: GMTDate
        get() = delegate.requestTime

    override val responseTime: GMTDate
        get() = delegate.responseTime

    override val status: HttpStatusCode
        get() = delegate.status

    override val version: HttpProtocolVersion
        get() = delegate.version
}
