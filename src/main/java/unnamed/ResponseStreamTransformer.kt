/*
 * Response pipeline step: when an InputStream is requested and the body is a byte channel, it
 * replaces the body with a stream over that channel, which also completes the response job on
 * close.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlinx.coroutines.Job
import java.io.InputStream

suspend fun transformInputStreamResponse(
    context: PipelineContext<HttpResponseContainer, HttpClientCall>,
    requestedTypeInfo: HttpResponseContainer
) {
    val type = requestedTypeInfo.expectedType
    val channel = requestedTypeInfo.response
    // Non-channel bodies and other requested types leave the pipeline subject unchanged.
    if (channel !is ByteReadChannel) return
    if (type.type == InputStream::class) {
        val channelInputStream = channel.toInputStream(context.context.coroutineContext[Job])
        context.proceedWith(
            HttpResponseContainer(
                type,
                TrackedInputStream(channelInputStream, context)
            )
        )
    }
}
