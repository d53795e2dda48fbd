/*
 * Stand-in for each firm's travel guide page (GET /api/client_mobile/travel_guide, which the app
 * opens in its web view with the session token in the "Auth" header): a page about the firm's city
 * for a signed-in client; without a known token it answers 401.
 */
package telsanix.standin

import com.sun.net.httpserver.HttpExchange

/** [firmApi] knows the sessions, [firmList] each firm's city. */
class TravelGuidePage(private val firmApi: FirmApi, private val firmList: FirmList) {

    /** Answers the exchange when it asks for the travel guide; false for any other path. */
    fun servePage(exchange: HttpExchange): Boolean {
        if (exchange.requestURI.path.trim('/') != "api/${StandInServer.CLIENT_MOBILE}/travel_guide") return false
        val account = firmApi.accountOf(exchange.requestHeaders.getFirst("Auth").orEmpty())
        val firm = firmList.all().firstOrNull { it.id == account?.firmId && it.serviceId == account?.serviceId }
        val (status, html) = if (firm == null) {
            401 to "<html><body><p>Войдите в приложение</p></body></html>"
        } else {
            200 to "<html><body><h1>Путеводитель по городу ${firm.city}</h1><p>${firm.name}: ${firm.address}</p></body></html>"
        }
        val bytes = html.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "text/html; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
        return true
    }
}
