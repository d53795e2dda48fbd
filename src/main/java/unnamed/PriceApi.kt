package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray

/** Prices the order being made for each of its car classes: whether it calculates, and what came of it. */
interface PriceCalculator {
    fun getCalculationFlow(): Flow<Slots>
    fun getIsCalculating(): StateFlow<Boolean>
    fun getCalculatedPrice(): Flow<PriceCalculation?>
    suspend fun updateOrder(order: Order)
}

/** Repeating timers: [block] runs after [delayMillis], then every [periodMillis], until the effect is invalidated. */
object Timers {
    fun start(scope: CoroutineScope, delayMillis: Long, periodMillis: Long, tag: String, block: suspend (Invalidatable) -> Unit) =
        CancellableEffect(delayMillis, periodMillis, block, tag).also { effect ->
            effect.job = scope.launch {
                delay(delayMillis)
                while (true) {
                    block(effect)
                    delay(periodMillis)
                }
            }
        }
}

/** The firm's price calculation (order/get/price): the order as order/create takes it, priced for each of its car classes. */
object PriceApi {
    suspend fun calculate(request: String, pointsCount: Int, carClassId: Int): PriceCalculationResult =
        ApiClient.instance.post(
            ApiUrls.url("order/get/price"),
            mapOf("json" to request, "points_count" to pointsCount, "car_class_id" to carClassId),
        )
}

/** The firm server's answer to order/get/price: each car class's price, and the route it priced (km). */
@Serializable
data class PriceCalculationResult(
    val classPrices: List<ClassPrice>,
    val rate: Double = 0.0,
    val routePoints: List<LatLng> = emptyList(),
    val distance: Double = 0.0,
) {
    @Serializable
    data class ClassPrice(
        val carClassId: Int,
        val basicPrice: Double,
        val calculatedPrice: Double,
        val fixType: FixType,
        val surcharge: Double = 0.0,
    )

    enum class FixType { Minimal, Fixed, NotFixed }
}

/** The order in order/create's form (its points, options then car classes, comment and added price), for pricing. */
fun buildPriceRequest(
    order: Order,
    isNew: Boolean,
    clientId: String,
    locale: String,
    cityId: Int,
    deviceId: String,
    location: LatLng?,
    googlePayToken: String?,
    appModuleInfo: AppModuleInfo,
): String = Json.encodeToString(ApiOrder.serializer(), ApiOrder(
    order.points.map { point ->
        ApiPoint(
            point.displayName,
            if (point is GeoPoint.GeoLocation) "${point.latitude},${point.longitude}" else "",
            "",
            if (point is GeoPoint.GeoOrganization) point.id.toString() else "",
            "${point.latitude},${point.longitude}",
            if (point is GeoPoint.GeoAll) point.id.toString() else "",
            !point.isApproved,
        )
    },
    isNew, appModuleInfo.packageName, "", clientId, locale, cityId, deviceId,
    if (location == null) "" else "${location.latitude},${location.longitude}",
    "", order.description, "", order.options.map { it.optionId } + order.carClasses.map { it.id }, "", "1",
    order.addedPrice, googlePayToken?.let { "gpay:$it" } ?: "", "", false, "",
    JsonArray(emptyList()), JsonArray(emptyList()), false,
))

/** The point of the segment [from]–[to] nearest to [point]. */
fun alignToSegment(point: LatLng, from: LatLng, to: LatLng): LatLng {
    val dLat = to.latitude - from.latitude
    val dLon = to.longitude - from.longitude
    val length = dLat * dLat + dLon * dLon
    val t = if (length == 0.0) 0.0
        else (((point.latitude - from.latitude) * dLat + (point.longitude - from.longitude) * dLon) / length).coerceIn(0.0, 1.0)
    return LatLng(from.latitude + t * dLat, from.longitude + t * dLon)
}
