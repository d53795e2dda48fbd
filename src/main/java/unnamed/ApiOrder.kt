package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * An order as order/create takes it (the "json" field): its points, whether it is new, the app,
 * the client and where they are, the tariff, comment and time, the option ids followed by the car
 * class ids, the payment and the route.
 */
@Serializable
data class ApiOrder(
    val points: List<ApiPoint>,
    val isNew: Boolean,
    val moduleName: String,
    val moduleVersion: String,
    val clientId: String?,
    val locale: String,
    val cityId: Int,
    val deviceId: String,
    val location: String,
    val tariffCode: String,
    val comment: String,
    val scheduledAt: String,
    val optionIds: List<Int>,
    val firstPointComment: String,
    val passengers: String,
    val cost: Double,
    val paymentToken: String,
    val paymentSystem: String,
    val isCorporate: Boolean,
    val pinCode: String,
    val selectedCarClassOptions: JsonElement,
    val routes: JsonElement,
    val isPriority: Boolean,
)
