package unnamed

import com.calrarex.webapi.api_models.ChatMessageApiModel
import com.calrarex.webapi.api_models.UserProfileApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import com.calrarex.webapi.internal.TelsaNixJsonError
import com.calrarex.webapi.main.exceptions.RequestException
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Parameters
import io.ktor.http.isSuccess
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Sends the app's form-encoded POST requests and unwraps the server's envelope
 * ({"status", "id", "data", "message"}). A non-2xx answer throws [RequestException] with the HTTP
 * status, the envelope id and message; a connection failure throws an IOException.
 */
class ApiClient(config: HttpClientConfig = HttpClientConfig()) {

    /** The session token, sent as the "Auth" header once the user is signed in. */
    @Volatile var token: String = ""

    val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    private val http = HttpClient(OkHttp) {
        expectSuccess = false
        install(HttpTimeout) {
            requestTimeoutMillis = config.timeoutSeconds * 1000
            connectTimeoutMillis = config.timeoutSeconds * 1000
        }
        install(telsaNixBodies(json))
    }

    private val defaultHeaders = config.defaultRequestHeaders

    /**
     * Checks that the selected firm's server is set and answers for this app and session.
     */
    suspend fun configure(appModuleInfo: AppModuleInfo) {
        post<UserProfileApiModel>(
            ApiUrls.url("account/get/user_data"),
            mapOf("package_name" to appModuleInfo.packageName),
        )
    }

    suspend inline fun <reified T> post(url: String, params: Map<String, Any> = emptyMap()): T =
        post(url, params, serializer<T>())

    suspend fun <T> post(url: String, params: Map<String, Any>, dataSerializer: KSerializer<T>): T {
        val response = http.submitForm(
            url = url,
            formParameters = Parameters.build {
                for ((name, value) in params) append(name, value.toString())
            },
        ) {
            for ((name, value) in defaultHeaders) header(name, value)
            if (token.isNotEmpty()) header("Auth", token)
        }
        val text = checkResponse(response).bodyAsText()
        return json.decodeFromString(TelsaNixJson.serializer(dataSerializer), text).data
    }

    /** Posts to [url] with [post]'s headers and the body [block] sets; the answer is not checked. */
    suspend fun send(url: String, block: HttpRequestBuilder.() -> Unit): HttpResponse = http.post(url) {
        for ((name, value) in defaultHeaders) header(name, value)
        if (token.isNotEmpty()) header("Auth", token)
        block()
    }

    /** Returns a 2xx [response]; else throws [RequestException] with its status, envelope id and message. */
    suspend fun checkResponse(response: HttpResponse): HttpResponse {
        if (response.status.isSuccess()) return response
        val error = runCatching { json.decodeFromString(TelsaNixJsonError.serializer(), response.bodyAsText()) }.getOrNull()
        throw RequestException(response.status.value, error?.id ?: -1, error?.message ?: response.status.description)
    }

    companion object {
        val instance: ApiClient by lazy { ApiClient() }

        /** The messages of the chat with the driver of the order (chat/get/messages). */
        suspend fun findAll(orderId: Int): List<ChatMessageApiModel>? =
            instance.post(ApiUrls.url("chat/get/messages"), mapOf("order_id" to orderId))

        /** Sends the client's message to the driver of the order (chat/send). */
        suspend fun save(orderId: Int, text: String): Boolean =
            instance.post(ApiUrls.url("chat/send"), mapOf("order_id" to orderId, "text" to text))
    }
}
