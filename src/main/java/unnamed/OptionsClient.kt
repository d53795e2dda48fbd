/*
 * Fetches the list of order options. It sends a request to the order/get/options path, logs and
 * rethrows any request exception, then processes the response and reads its call body as a wrapper
 * around List<OptionApiModel>, describing that nested generic type for the JSON reader.
 */
package unnamed

import com.calrarex.webapi.api_models.OptionApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import io.ktor.client.call.HttpClientCall as ResponseBody
import kotlin.reflect.KTypeProjection as TypeArgument
import unnamed.ApiUrls as Handle
import unnamed.ErrorLogger.log as logException
import unnamed.NestedTypeFactory as ApiAdapterChain

object OptionsClient {
    suspend fun loadOptions(): TelsaNixJson<List<OptionApiModel>> {
        val response = try {ApiClient2.request(
            Handle.client(),
            Handle.url(
                "order/get/options"
            ),
            MultiActionHandler(EmptyParams, 1)
        )} catch (e :java.lang.Exception) {
            // Only java.lang.Exception is caught here, and it is logged and then rethrown
            // unchanged.
            logException("Exception while executing request: ", e)
            throw e
        }

        val telsaNixJson = Handle.processResponse(response)
        val body: ResponseBody = telsaNixJson.call
        // The arguments name the element model, List and the wrapper class that make up the nested
        // type.
        val typeReference =
            ApiAdapterChain.create(
                OptionApiModel::class.java,
                TypeArgument.Companion, List::class.java, TelsaNixJson::class.java
            )
        val javaType = TypeUtils.resolveJavaType(typeReference)
        val telsaNixJsonAdapter = TelsaNixJson::class
        // Only the outer TelsaNixJson type is checked at runtime; the list element type is not.
        @Suppress("UNCHECKED_CAST")
        return body.receive(JsonRequest(telsaNixJsonAdapter, javaType, typeReference)) as TelsaNixJson<List<OptionApiModel>>
    }
}
