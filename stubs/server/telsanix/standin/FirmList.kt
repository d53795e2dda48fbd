/*
 * Stand-in for the firm-list server (the app's FirmsApi, base URL from `telsanix.firms.url`):
 * services/get/firms, services/get/firm and services/get/firms_by_location. Each firm record it
 * serves names this server's loopback address and port as the firm's ip and port.
 */
package telsanix.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A point of a servicing zone. */
data class Point(val lat: Double, val lon: Double)

/**
 * One firm (one service of a firm) as the firm-list server keeps it. [zone] is the servicing area,
 * an open ring of points; [heatMap] and [carColor] are the codes the app reads as integers.
 */
data class FirmRecord(
    val id: Int,
    val serviceId: Int,
    val name: String,
    val city: String,
    val address: String,
    val phone: String?,
    val company: String?,
    val heatMap: Int?,
    val carColor: Int,
    val mapMobile: String,
    val zone: List<Point>,
    val rank: Int,
    val logo: String? = null,
) {
    /** Even-odd ray casting over the ring (closed from its last point back to its first). */
    fun serves(point: Point): Boolean {
        var inside = false
        for (i in zone.indices) {
            val a = zone[i]
            val b = zone[(i + 1) % zone.size]
            if ((a.lat > point.lat) != (b.lat > point.lat)) {
                val crossLon = a.lon + (point.lat - a.lat) / (b.lat - a.lat) * (b.lon - a.lon)
                if (point.lon < crossLon) inside = !inside
            }
        }
        return inside
    }
}

/** The firm list; [address] gives this server's host and port for the records' ip and port. */
class FirmList(seed: List<FirmRecord>, private val address: () -> Pair<String, Int>) {

    private val firms = seed.toMutableList()

    /** The firms listed now. */
    fun all(): List<FirmRecord> = synchronized(firms) { firms.toList() }

    /** Stops listing a firm, as when it leaves the service; services/get/firm then answers null. */
    fun remove(id: Int, serviceId: Int) {
        synchronized(firms) { firms.removeAll { it.id == id && it.serviceId == serviceId } }
    }

    fun handle(call: Call): Handled? = when (call.path) {
        "services/get/firms" -> handled(JsonArray(all().map { it.toJson() }))
        "services/get/firm" -> {
            val id = call.intParam("id_firm")
            val service = call.intParam("service")
            handled(all().firstOrNull { it.id == id && it.serviceId == service }?.toJson())
        }
        "services/get/firms_by_location" -> {
            val point = Point(call.doubleParam("lat"), call.doubleParam("lon"))
            handled(JsonArray(all().filter { it.serves(point) }.map { it.toJson() }))
        }
        else -> null
    }

    /** TelsaNixFirmApiModel's fields; polService is "((lng,lat),(lng,lat),...)". */
    private fun FirmRecord.toJson(): JsonObject {
        val (host, port) = address()
        return buildJsonObject {
            put("id", id)
            put("serviceId", serviceId)
            put("name", name)
            put("city", city)
            put("address", address)
            put("phone", phone)
            put("company", company)
            put("heatMap", heatMap?.toString())
            put("carColor", carColor.toString())
            put("mapMobile", mapMobile)
            put("polService", zone.joinToString(",", "(", ")") { "(${it.lon},${it.lat})" })
            put("rank", rank)
            put("logo", logo)
            put("ip", host)
            put("port", port)
        }
    }
}

/**
 * Three firms in Kazan (two services of one firm among them) and two in Samara, each serving its
 * city's area.
 */
fun defaultFirms(): List<FirmRecord> {
    val kazan = listOf(Point(55.90, 48.90), Point(55.90, 49.35), Point(55.68, 49.35), Point(55.68, 48.90))
    val kazanCentre = listOf(Point(55.82, 49.05), Point(55.82, 49.20), Point(55.75, 49.20), Point(55.75, 49.05))
    val samara = listOf(Point(53.35, 49.95), Point(53.35, 50.35), Point(53.10, 50.35), Point(53.10, 49.95))
    return listOf(
        FirmRecord(101, 1, "Такси Восток", "Казань", "ул. Баумана, 12", "+78432000101", "ООО «Восток»",
            heatMap = 1, carColor = 1, mapMobile = "Google", zone = kazan, rank = 120),
        FirmRecord(101, 2, "Такси Восток Комфорт", "Казань", "ул. Баумана, 12", "+78432000102", "ООО «Восток»",
            heatMap = 1, carColor = 2, mapMobile = "Google", zone = kazanCentre, rank = 45),
        FirmRecord(102, 1, "Казань Экспресс", "Казань", "пр. Победы, 100", "+78432000201", "ООО «Экспресс»",
            heatMap = null, carColor = 3, mapMobile = "OSM", zone = kazan, rank = 80),
        FirmRecord(201, 1, "Волга Такси", "Самара", "ул. Куйбышева, 90", "+78462000301", "ООО «Волга»",
            heatMap = 0, carColor = 1, mapMobile = "Yandex", zone = samara, rank = 150),
        FirmRecord(202, 1, "Самара Трансфер", "Самара", "Московское ш., 17", "+78462000401", null,
            heatMap = null, carColor = 4, mapMobile = "Mapbox", zone = samara, rank = 30),
    )
}
