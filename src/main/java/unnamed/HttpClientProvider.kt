package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp

/**
 * The HTTP clients the web services share; [current] is the app's. [plainClient] sends requests as
 * they are, without the app's headers or session.
 */
class HttpClientProvider(val plainClient: HttpClient) {
    companion object {
        val current: HttpClientProvider by lazy { HttpClientProvider(HttpClient(OkHttp)) }
    }
}
