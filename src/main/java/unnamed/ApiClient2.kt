package unnamed

import com.calrarex.webapi.internal.TelsaNixJson
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Parameters
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.readRemaining
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.lang.reflect.Type
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.javaType

/**
 * The older request layer, under the names its clients use, over [ApiClient]: a call posts to an
 * [ApiUrls] address with the body its block sets (the form parameters of [MultiActionHandler]),
 * [checkResponse] throws for a failed answer as [ApiClient.post] does, and the caller reads the
 * envelope with Ktor's `body`, which [telsaNixBodies] decodes.
 */
object ApiClient2 {
    suspend fun send(client: ApiClient, url: String, block: HttpRequestBuilder.() -> Unit): HttpResponse =
        client.send(url, block)

    suspend fun runWrapped(client: ApiClient, url: String, block: HttpRequestBuilder.() -> Unit) = send(client, url, block)

    suspend fun request(client: ApiClient, url: String, block: HttpRequestBuilder.() -> Unit) = send(client, url, block)

    suspend fun post(client: ApiClient, url: String, block: HttpRequestBuilder.() -> Unit) = send(client, url, block)

    suspend fun get(client: ApiClient, url: String, block: HttpRequestBuilder.() -> Unit) = send(client, url, block)
}

/** No form parameters. */
val EmptyParams: Map<String, Any> = emptyMap()

/** The parameters as a form body; a null value is sent as "null", like any other by its toString. */
fun formBody(params: Map<*, *>) = FormDataContent(
    Parameters.build { for ((name, value) in params) append(name.toString(), value.toString()) }
)

/**
 * What the older layer leaves to the client: a Map body goes out as form parameters, and a
 * [TelsaNixJson] asked for with `body` is read with [json].
 */
fun telsaNixBodies(json: Json) = createClientPlugin("TelsaNixBodies") {
    transformRequestBody { _, content, _ -> if (content is Map<*, *>) formBody(content) else null }
    transformResponseBody { _, content, type ->
        if (type.type != TelsaNixJson::class) return@transformResponseBody null
        json.decodeFromString(json.serializersModule.serializer(type.kotlinType!!), content.readRemaining().readText())
    }
}

/** The older layer's names for the app's client, its addresses and [ApiClient.checkResponse]. */
fun ApiUrls.client(): ApiClient = ApiClient.instance

fun ApiUrls.httpClient() = client()

fun ApiUrls.context() = client()

fun ApiUrls.buildUrl(path: String) = url(path)

suspend fun ApiUrls.checkResponse(response: HttpResponse) = client().checkResponse(response)

suspend fun ApiUrls.validate(response: HttpResponse) = client().checkResponse(response)

suspend fun ApiUrls.executeCall(response: HttpResponse) = client().checkResponse(response)

suspend fun ApiUrls.handleResponse(response: HttpResponse) = client().checkResponse(response)

suspend fun ApiUrls.processResponse(response: HttpResponse) = client().checkResponse(response)

suspend fun ApiUrls.verify(response: HttpResponse) = client().checkResponse(response)

suspend fun ApiUrls.unwrap(response: HttpResponse) = client().checkResponse(response)

suspend fun checkResponse(response: HttpResponse) = ApiClient.instance.checkResponse(response)

/** Posts to [url] through [context] with the body [block] sets, as [ApiClient2.send]. */
suspend fun ApiClient.Companion.request(context: ApiClient, url: String, block: HttpRequestBuilder.() -> Unit) =
    context.send(url, block)

/** Sends [params] as the form body, as [MultiActionHandler] does; an empty map leaves the body as it is. */
fun HttpRequestBuilder.setParams(params: Map<*, *>) {
    if (params.isNotEmpty()) setBody(formBody(params))
}

suspend fun ApiClient.postRequest(url: String, block: HttpRequestBuilder.() -> Unit) = send(url, block)

fun webApiClient() = ApiClient.instance

fun webApiUrl(path: String) = ApiUrls.url(path)

suspend fun executeRequest(client: ApiClient, url: String, params: () -> Map<String, Any?>) =
    client.send(url, MultiActionHandler(params(), 1))

/** Reads the body as [info] says. */
suspend fun HttpClientCall.receive(info: TypeInfo): Any = body(info)

/** Kotlin reflection's Java type of a [KType]. */
object TypeUtils {
    @OptIn(ExperimentalStdlibApi::class)
    fun resolveJavaType(type: KType): Type = type.javaType

    fun convert(type: KType): Type = resolveJavaType(type)
}

/** The Kotlin class of a Java class. */
object KClassFactory {
    fun create(jClass: Class<*>): KClass<*> = jClass.kotlin
}

/**
 * The type of generic classes nested in one another, from the innermost: (A, List, Box) is
 * Box<List<A>>, each argument taken as [projection] invariant.
 */
object NestedTypeFactory {
    fun create(innermost: Class<*>, projection: KTypeProjection.Companion, vararg outer: Class<*>): KType =
        outer.fold(Reflection.typeOf(innermost)) { type, jClass -> Reflection.typeOf(jClass, projection.invariant(type)) }
}
