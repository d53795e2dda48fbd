/*
 * Wraps an InputStream as Ktor outgoing content. The length comes from the response's
 * Content-Length header, and the type falls back to application/octet-stream.
 */
package unnamed

import io.ktor.client.request.HttpResponseData
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import kotlinx.coroutines.Dispatchers
import java.io.InputStream

class StreamResponseBody(
    response: HttpResponseData,
    contentType: ContentType?,
    private val inputStream: Any,
) : OutgoingContent.ReadChannelContent() {
    override val contentLength =
        response.headers[HttpHeaders.ContentLength]?.toLong()
    override val contentType = contentType ?: ContentType.Application.OctetStream

    override fun readFrom(): ByteReadChannel =
        (inputStream as InputStream).toByteReadChannel(Dispatchers.IO, BufferPools.POOL)
}
