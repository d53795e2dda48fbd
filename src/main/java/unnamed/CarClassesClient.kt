/*
 * Fetches the car classes list with the destination and add_info flags set to true, checks the
 * response with ApiUrls.verify, and decodes the body as a wrapper whose data field holds the list.
 */
package unnamed

import com.calrarex.webapi.car_classes.CarClassApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import unnamed.JsonRequest as BodyTypeInfo

object CarClassesClient {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun getCarClasses(): List<CarClassApiModel> {
        val params = mapOf(
            "destination" to true,
            "add_info" to true,
        )
        val response = try {
            ApiClient.request(
                context = ApiUrls.context(),
                url = ApiUrls.url("order/get/car_classes")
            ) {
                setParams(params)
            }
        } catch (e: Exception) {
            // Failures are logged and then rethrown unchanged, so callers still get the original
            // exception.
            Logger.e("Exception while executing request: ", e)
            throw e
        }
        val verified = ApiUrls.verify(response)
        val type = typeOf<TelsaNixJson<List<CarClassApiModel>>>()
        // typeOf keeps the generic list argument, which the bare wrapper class alone would lose.
        val json = verified.call.receive(BodyTypeInfo(TelsaNixJson::class, type.javaType, type))
            as TelsaNixJson<List<CarClassApiModel>>
        return json.data
    }
}
