package unnamed

/**
 * A taxi firm from the firm list. ip and port are the firm's own API server, ordersCount its rank
 * in the list. Two firms are the same firm when firm id and service id match.
 */
class Firm(
    val company: String?,
    val heatMap: Int?,
    val carColor: Int,
    val phone: String?,
    val id: Int,
    val serviceId: Int,
    val name: String,
    val city: String,
    val address: String,
    val servicingZone: ServicingZone,
    rank: Int?,
    val logo: String?,
    val ip: String? = null,
    val port: Int? = null,
    val status: Int? = null,
    val country: String = "",
    /** The firm's payment type, sent with a price calculation; none unless the firm list gives it. */
    val paymentType: Int? = null,
) {
    val ordersCount: Int = rank ?: 0

    override fun equals(other: Any?): Boolean =
        other is Firm && other.id == id && other.serviceId == serviceId

    override fun hashCode(): Int = 31 * id + serviceId

    override fun toString(): String = "Firm(id=$id, serviceId=$serviceId, name=$name, ip=$ip, port=$port)"
}
