package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.domain.payments.PaymentMethod
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Makes an order on the firm's server (order/create): the route's points (the pickup point's entrance
 * as its details) with the chosen car
 * class after the options asked for, the client's comment, the time it is wanted for, the price the client adds and how it is paid, sent as one
 * JSON field; the client is the one who rides (the other person when ordering for them). Answers the new
 * order's id.
 */
object OrderCreation {

    /** true while an order is being made; no price is calculated meanwhile. */
    val isBusy = MutableStateFlow(false)

    suspend fun create(
        points: List<GeoPoint>,
        carClassId: Int,
        scheduledTime: LocalDateTime?,
        paymentMethod: PaymentMethod?,
        location: LatLng?,
        clientId: String?,
        appModuleInfo: AppModuleInfo,
        comment: String = "",
        addedPrice: Double = 0.0,
        optionIds: List<Int> = emptyList(),
    ): Int {
        val apiPoints = points.map { point ->
            ApiPoint(
                point.displayName,
                if (point is GeoPoint.GeoLocation) "${point.latitude},${point.longitude}" else "",
                point.getAddressExtra().orEmpty(),
                if (point is GeoPoint.GeoOrganization) point.id.toString() else "",
                "${point.latitude},${point.longitude}",
                if (point is GeoPoint.GeoAll) point.id.toString() else "",
                !point.isApproved,
            )
        }
        val order = ApiOrder(
            apiPoints,
            true,
            appModuleInfo.packageName,
            "",
            clientId,
            Locale.getDefault().language,
            -1,
            "",
            if (location == null) "" else "${location.latitude},${location.longitude}",
            "",
            comment,
            scheduledTime?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) ?: "",
            optionIds + carClassId,
            "",
            "1",
            addedPrice,
            // A card pays with its token; only a mobile operator's payment names its system.
            (paymentMethod as? PaymentMethod.Card)?.token ?: "",
            if (paymentMethod is PaymentMethod.BalanceKg) "beeline.kg" else "",
            paymentMethod is PaymentMethod.Corporate,
            (paymentMethod as? PaymentMethod.PinCode)?.pinCode ?: "",
            JsonArray(emptyList()),
            JsonArray(emptyList()),
            false,
        )
        isBusy.value = true
        val created = try { ApiClient.instance.post<JsonObject>(
            ApiUrls.url("order/create"),
            mapOf("json" to Json.encodeToString(ApiOrder.serializer(), order)),
        ) } finally { isBusy.value = false }
        return created["id"]?.jsonPrimitive?.intOrNull ?: error("order/create answered no id")
    }
}
