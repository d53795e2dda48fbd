package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json

/**
 * Plain web requests of the services that read public pages: a GET answering the page's text, and
 * the JSON reader for what the pages carry (only the fields the services declare are read).
 */
object WebRequests {
    val json = Json { ignoreUnknownKeys = true }

    /** The body of [url] fetched with [client]; a connection failure throws. */
    suspend fun getFrom(client: HttpClient, url: String): String = client.get(url).bodyAsText()
}
