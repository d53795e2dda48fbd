/*
 * Adapts raw response data into an HttpResponse tied to the given call. Each property is read once
 * from the response data at construction.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpResponseData
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

@OptIn(InternalAPI::class)
internal class CallWrapper(override val call: HttpClientCall, responseData: HttpResponseData) : HttpResponse() {

    override val coroutineContext: CoroutineContext = responseData.callContext

    override val status: HttpStatusCode = responseData.statusCode

    override val version: HttpProtocolVersion = responseData.version

    override val requestTime: GMTDate = responseData.requestTime

    override val responseTime: GMTDate = responseData.responseTime

    /**
     * Any body that is not a byte channel is exposed as an empty channel, so readers never get
     * null content.
     */
    override val content: ByteReadChannel = responseData.body as? ByteReadChannel ?: ByteReadChannel.Empty

    override val headers: Headers = responseData.headers
}
