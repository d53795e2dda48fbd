package unnamed

import android.net.Uri

/**
 * A letter to the firm's support composed from the help request form: from the client's [phone],
 * about order [orderId] (-1 for none), to [recipients], the client's text and device summary in
 * [deviceInfo]. [toUri] gives the mailto: link a mail app opens.
 */
class Composite(
    val phone: String,
    val orderId: Int,
    val recipients: Array<String>,
    val deviceInfo: String,
) {
    val subject: String
        get() = if (orderId > 0) "Обращение клиента $phone по заказу № $orderId" else "Обращение клиента $phone"

    fun toUri(): Uri = Uri.parse(
        "mailto:" + recipients.joinToString(",") { Uri.encode(it, "@") } +
            "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(deviceInfo)
    )
}
