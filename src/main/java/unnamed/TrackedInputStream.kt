/*
 * Delegates reads to the wrapped stream. On close, it closes that stream and completes the
 * response's job.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.util.pipeline.PipelineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import java.io.InputStream

internal class TrackedInputStream(
    private val stream: InputStream,
    private val context: PipelineContext<HttpResponseContainer, HttpClientCall>
): InputStream() {
    override fun read(): Int = stream.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = stream.read(b, off, len)

    override fun available(): Int = stream.available()

    override fun close() {
        super.close()
        // The job is completed only after the wrapped stream closes; if that close throws, the job
        // stays incomplete.
        stream.close()
        (context.context.response.coroutineContext[Job] as CompletableJob).complete()
    }
}
