/*
 * Stand-in for the address search and the order making of each firm's client API: addresses found by
 * text around the firm's city (map/get/search) and the houses of a street (map/get/houses), from a
 * small street list of each city; order/create stores the order sent (its points and car class), prices
 * its route by the car class's tariff and lists it among the client's current orders, keeping the pickup
 * point's entrance (its "details"); order/get/price prices the order sent for each of its car classes by the
 * same tariff; map/get/entrances
 * lists the firm's entrance names; order/get/options lists the firm's order options, and the options
 * asked for are stored with the order.
 */
package telsanix.standin

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** A street of a city: its name, where house 1 stands and how many houses it has. */
data class StreetRecord(val city: String, val name: String, val start: Point, val houses: Int)

/** An order option a firm offers: its id and title, and whether it starts checked. */
data class OptionRecord(val id: Int, val title: String, val description: String = "", val isCheckedByDefault: Boolean = false)

/** A car class's tariff: the price of the first [includedKm] km and of each km after them. */
data class TariffRecord(val basePrice: Double, val includedKm: Double, val perKm: Double)

/**
 * An order made: its points (title, latitude, longitude), car class, distance in km and price, and
 * how it is paid (the card's token, the PIN code, whether the firm's corporate account pays).
 */
data class CreatedOrder(
    val id: Int,
    val account: Account,
    val points: List<Triple<String, Double, Double>>,
    val carClassId: Int?,
    val distanceKm: Double,
    val price: Double,
    val comment: String,
    val paymentToken: String = "",
    val pinCode: String = "",
    val isCorporate: Boolean = false,
    /** The time a pre-order is wanted for ("yyyy-MM-dd HH:mm"); empty for now. */
    val scheduledAt: String = "",
    /** What the client added to the tariff's price (the order's "cost"); the price includes it. */
    val addedPrice: Double = 0.0,
    /** The phone of the one who rides (the order's "clientId"): the client's, or another person's. */
    val riderPhone: String = "",
    /** The bonuses that pay part of the ride (order/set/bonus). */
    val bonuses: Double = 0.0,
    /** The ids of the order options asked for (the option ids before the car class). */
    val optionIds: List<Int> = emptyList(),
    /** Whether the firm made the order hybrid: a fixed price the client may switch to the taximeter. */
    val hybrid: Boolean = false,
    /** The pickup point's entrance (the first point's "details"); empty when none was chosen. */
    val entrance: String = "",
)

class OrderApi(private val firmApi: FirmApi, private val firmList: FirmList) {

    /** The streets the address search knows, by city. */
    val streets = mutableListOf(
        StreetRecord("Казань", "улица Баумана", Point(55.7887, 49.1221), 80),
        StreetRecord("Казань", "Кремлёвская улица", Point(55.7920, 49.1120), 40),
        StreetRecord("Казань", "улица Пушкина", Point(55.7900, 49.1300), 60),
        StreetRecord("Казань", "проспект Победы", Point(55.7560, 49.2000), 200),
        StreetRecord("Казань", "улица Декабристов", Point(55.8230, 49.1000), 190),
        StreetRecord("Самара", "улица Куйбышева", Point(53.1880, 50.0900), 150),
        StreetRecord("Самара", "Ленинградская улица", Point(53.1900, 50.0980), 100),
        StreetRecord("Самара", "Московское шоссе", Point(53.2200, 50.1900), 300),
    )

    /** The entrance names each firm (firm id, service id) offers; [defaultEntrances] for a firm not set. */
    val entrances = mutableMapOf<Pair<Int, Int>, List<String>>()
    val defaultEntrances = (1..6).map { it.toString() }

    /** The order options each firm (firm id, service id) offers; [defaultOptions] for a firm not set. */
    val options = mutableMapOf<Pair<Int, Int>, List<OptionRecord>>()
    val defaultOptions = listOf(
        OptionRecord(11, "Детское кресло"),
        OptionRecord(12, "Перевозка животного"),
        OptionRecord(13, "Кондиционер"),
    )

    /** Each car class's tariff; [defaultTariff] for a class not set. */
    val tariffs = mutableMapOf(
        1 to TariffRecord(99.0, 2.0, 18.0),
        2 to TariffRecord(149.0, 2.0, 24.0),
        3 to TariffRecord(299.0, 2.0, 40.0),
    )
    val defaultTariff = TariffRecord(99.0, 2.0, 20.0)

    /** Every order made, in order. */
    val orders = mutableListOf<CreatedOrder>()
    private var nextId = 1001
    private val json = Json { ignoreUnknownKeys = true }

    fun handle(call: Call): Handled? = when (call.path) {
        "map/get/search" -> {
            val account = firmApi.signedIn(call)
            val city = call.params["region"].orEmpty().ifEmpty { cityOf(account) }
            handled(JsonArray(search(call.param("query"), city).map { it.toJson() }))
        }
        "map/get/houses" -> {
            val account = firmApi.signedIn(call)
            val city = call.params["city"].orEmpty().ifEmpty { cityOf(account) }
            val street = synchronized(this) { streets.find { it.city == city && it.name == call.param("street") } }
            handled(JsonArray((1..(street?.houses ?: 0)).map { house(street!!, it).toJson() }))
        }
        "map/get/entrances" -> {
            val account = firmApi.signedIn(call)
            val names = synchronized(this) { entrances[account.firmId to account.serviceId] ?: defaultEntrances }
            handled(JsonArray(names.map { name -> buildJsonObject { put("name", name) } }))
        }
        "order/get/options" -> {
            val account = firmApi.signedIn(call)
            val offered = synchronized(this) { options[account.firmId to account.serviceId] ?: defaultOptions }
            handled(JsonArray(offered.map { option ->
                buildJsonObject {
                    put("id", option.id)
                    put("title", option.title)
                    put("description", option.description)
                    put("isCheckedByDefault", option.isCheckedByDefault)
                }
            }))
        }
        "order/get/price" -> {
            val account = firmApi.signedIn(call)
            val order = json.parseToJsonElement(call.param("json")).jsonObject
            val points = points(order)
            val classIds = (firmApi.carClasses[account.firmId to account.serviceId] ?: defaultCarClasses).map { it.id }
            val distance = distance(points)
            // Each car class among the option ids is priced by its tariff, as order/create prices it.
            handled(buildJsonObject {
                put("classPrices", JsonArray(order["optionIds"]?.jsonArray.orEmpty().mapNotNull { it.jsonPrimitive.intOrNull }
                    .filter { it in classIds }.map { id ->
                        buildJsonObject {
                            put("carClassId", id)
                            put("basicPrice", (tariffs[id] ?: defaultTariff).basePrice)
                            put("calculatedPrice", price(id, distance))
                            put("fixType", "NotFixed")
                        }
                    }))
                put("distance", distance)
            })
        }
        "order/create" -> {
            val account = firmApi.signedIn(call)
            val order = json.parseToJsonElement(call.param("json")).jsonObject
            val points = points(order)
            if (points.isEmpty()) throw CallError(400, "An order needs its points")
            // The car class goes among the option ids, after the options.
            val classIds = (firmApi.carClasses[account.firmId to account.serviceId] ?: defaultCarClasses).map { it.id }
            val optionIds = order["optionIds"]?.jsonArray.orEmpty().mapNotNull { it.jsonPrimitive.intOrNull }
            val carClassId = optionIds.lastOrNull { it in classIds }
            val distance = distance(points)
            val addedPrice = order.text("cost").toDoubleOrNull() ?: 0.0
            val price = price(carClassId, distance) + addedPrice
            val created = synchronized(this) {
                CreatedOrder(
                    nextId++, account, points, carClassId, distance, price, order.text("comment"),
                    order.text("paymentToken"), order.text("pinCode"), order.text("isCorporate") == "true",
                    order.text("scheduledAt"), addedPrice, order.text("clientId"),
                    optionIds = optionIds.filter { it !in classIds },
                    entrance = order["points"]!!.jsonArray.first().jsonObject.text("details"),
                )
                    .also { orders += it }
            }
            synchronized(firmApi) { account.currentOrders += OrderRecord(created.id, "SEARCHING_CAR") }
            handled(buildJsonObject { put("id", created.id) })
        }
        else -> null
    }

    /** The order's points: title, latitude, longitude. */
    private fun points(order: JsonObject) = order["points"]?.jsonArray.orEmpty().map { point ->
        val fields = point.jsonObject
        val (lat, lon) = fields.text("location").split(',').map { it.trim().toDouble() }
        Triple(fields.text("title"), lat, lon)
    }

    private fun distance(points: List<Triple<String, Double, Double>>) =
        points.zipWithNext { a, b -> km(a.second, a.third, b.second, b.third) }.sum()

    /** The car class's tariff for [distance] km, rounded: what order/get/price answers and order/create charges. */
    fun price(carClassId: Int?, distance: Double): Double {
        val tariff = tariffs[carClassId] ?: defaultTariff
        return Math.round(tariff.basePrice + maxOf(0.0, distance - tariff.includedKm) * tariff.perKm).toDouble()
    }

    /** Streets whose name holds the query's words; with a house number, that house of each. */
    fun search(query: String, city: String): List<Found> {
        val words = query.lowercase().split(' ', ',').filter { it.isNotBlank() }
        val number = words.lastOrNull()?.toIntOrNull()
        val names = if (number != null) words.dropLast(1) else words
        return synchronized(this) {
            streets.filter { street -> street.city == city && names.all { street.name.lowercase().contains(it) } }
                .flatMap { street ->
                    when {
                        number == null -> listOf(Found(street, null))
                        number in 1..street.houses -> listOf(house(street, number))
                        else -> emptyList()
                    }
                }
        }
    }

    private fun cityOf(account: Account): String =
        firmList.all().find { it.id == account.firmId && it.serviceId == account.serviceId }?.city.orEmpty()

    /** Houses run north-east from the street's start, 30 m or so apart. */
    private fun house(street: StreetRecord, number: Int) = Found(street, number)

    /** An address found: a street, or one of its houses. */
    data class Found(val street: StreetRecord, val house: Int?) {
        val lat: Double get() = street.start.lat + (house ?: 1) * 0.0003
        val lon: Double get() = street.start.lon + (house ?: 1) * 0.0003

        fun toJson(): JsonObject = buildJsonObject {
            put("x", lon)
            put("y", lat)
            put("type", if (house == null) "Street" else "Address")
            put("street", street.name)
            put("city", street.city)
            put("house", house?.toString())
        }
    }

    private fun JsonObject.text(key: String): String = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()

    /** Great-circle distance in km. */
    private fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        return 6371.0 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }
}
