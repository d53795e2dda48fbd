/*
 * Stand-in for the payment and bonus calls of each firm's client API (payment/..., order/get/bonus_history,
 * order/send/bonus), on in-memory state per account: the payment methods the firm offers, the cards
 * the client bound, the PIN codes the firm accepts, and the bonus history. A card is bound through the
 * page payment/add names: http://<host>:<port>/card/add/<id> serves a minimal form, and submitting it
 * (POST /card/add/<id>/submit, number=...) binds the card to the account that asked for the page.
 */
package telsanix.standin

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

/** A bound card: type ("visa", "mastercard", "mir", "maestro"...), masked number, token and status. */
data class CardRecord(val cardType: String, val mask: String, val token: String, val status: String = "active")

/** One change of a client's bonus balance, dated "yyyy-MM-dd HH:mm:ss". */
data class BonusChangeRecord(val date: String, val comment: String, val change: Double)

/** [firmApi] knows the accounts and sessions; [base] is this server's http://host:port. */
class FirmPayments(private val firmApi: FirmApi, private val base: () -> String) {

    /** The method names every firm offers unless [methods] says otherwise. */
    var defaultMethods: List<String> = listOf("cash", "bonuses")

    /** Whether firms take card payments (cardInfo.enabled) unless [cardsEnabled] says otherwise. */
    var defaultCardsEnabled: Boolean = true

    /** The method names offered per firm (firm id, service id). */
    val methods = mutableMapOf<Pair<Int, Int>, List<String>>()
    val cardsEnabled = mutableMapOf<Pair<Int, Int>, Boolean>()

    /** The PIN codes each firm accepts for payment. */
    val pinCodes = mutableMapOf<Pair<Int, Int>, MutableSet<String>>()

    private val cards = mutableMapOf<Account, MutableList<CardRecord>>()
    private val history = mutableMapOf<Account, MutableList<BonusChangeRecord>>()
    /** Card-adding pages handed out and not used yet, by page id. */
    private val pages = mutableMapOf<String, Account>()

    fun cards(account: Account): List<CardRecord> = synchronized(this) { cards[account].orEmpty().toList() }

    fun addCard(account: Account, card: CardRecord) {
        synchronized(this) { cards.getOrPut(account) { mutableListOf() }.add(card) }
    }

    fun history(account: Account): List<BonusChangeRecord> = synchronized(this) { history[account].orEmpty().toList() }

    /** Changes the account's balance by [change] and writes it in its history. */
    fun changeBonuses(account: Account, change: Double, comment: String) {
        synchronized(this) {
            account.bonuses += change
            history.getOrPut(account) { mutableListOf() }
                .add(BonusChangeRecord(LocalDateTime.now().format(DATE), comment, change))
        }
    }

    fun handle(call: Call): Handled? = when (call.path) {
        "payment/available" -> {
            val account = firmApi.signedIn(call)
            val firm = account.firmId to account.serviceId
            val offered = synchronized(this) { methods[firm] } ?: defaultMethods
            val enabled = synchronized(this) { cardsEnabled[firm] } ?: defaultCardsEnabled
            handled(buildJsonObject {
                put("methods", JsonArray(offered.map(::JsonPrimitive)))
                put("cardInfo", buildJsonObject {
                    put("enabled", enabled)
                    put("cards", JsonArray(cards(account).map { card ->
                        buildJsonObject {
                            put("cardType", card.cardType)
                            put("mask", card.mask)
                            put("token", card.token)
                            put("status", card.status)
                        }
                    }))
                })
            })
        }
        "payment/add" -> {
            // The address of a page where the client enters the card.
            val account = firmApi.signedIn(call)
            val id = UUID.randomUUID().toString()
            synchronized(this) { pages[id] = account }
            handled(JsonPrimitive("${base()}/card/add/$id"))
        }
        "payment/remove" -> {
            val account = firmApi.signedIn(call)
            val token = call.param("card_token")
            handled(synchronized(this) { cards[account]?.removeAll { it.token == token } ?: false })
        }
        "payment/checkout/pin_code" -> {
            val account = firmApi.signedIn(call)
            val pin = call.param("pin_code")
            handled(synchronized(this) { pinCodes[account.firmId to account.serviceId]?.contains(pin) ?: false })
        }
        "order/get/bonus_history" -> {
            val account = firmApi.signedIn(call)
            handled(buildJsonObject {
                put("balance", account.bonuses.toString())
                put("items", JsonArray(history(account).map { item ->
                    buildJsonObject {
                        put("date", item.date)
                        put("comment", item.comment)
                        put("change", item.change.toString())
                    }
                }))
            })
        }
        "order/send/bonus" -> {
            // Moves bonuses to the account of the same firm under phone_number; the sign is not checked.
            val account = firmApi.signedIn(call)
            val amount = call.doubleParam("bonus")
            val phone = call.param("phone_number")
            if (amount <= 0 || amount > account.bonuses) throw CallError(400, "Недостаточно бонусов")
            val receiver = firmApi.account(account.firmId, account.serviceId, phone)
            changeBonuses(account, -amount, "Перевод на номер $phone")
            changeBonuses(receiver, amount, "Перевод с номера ${account.phone}")
            handled(true)
        }
        else -> null
    }

    /** Serves the card-adding page and its form's submission; false for any other address. */
    fun servePage(exchange: HttpExchange): Boolean {
        val path = exchange.requestURI.path.trim('/')
        if (!path.startsWith("card/add/")) return false
        val rest = path.removePrefix("card/add/")
        val id = rest.substringBefore('/')
        val account = synchronized(this) { pages[id] }
        val html = when {
            account == null -> "<html><body><p>Ссылка недействительна</p></body></html>"
            rest.endsWith("/submit") -> {
                val number = form(exchange)["number"].orEmpty().filter(Char::isDigit)
                if (number.length < 12) {
                    "<html><body><p>Неверный номер карты</p></body></html>"
                } else {
                    synchronized(this) { pages.remove(id) }
                    addCard(account, CardRecord(cardType(number), "**** " + number.takeLast(4), UUID.randomUUID().toString()))
                    "<html><body><p id=\"done\">Карта привязана</p></body></html>"
                }
            }
            else -> "<html><body><form action=\"/card/add/$id/submit\" method=\"post\">" +
                "<input name=\"number\" id=\"number\"/><button type=\"submit\" id=\"submit\">Привязать</button>" +
                "</form></body></html>"
        }
        val bytes = html.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "text/html; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
        return true
    }

    private fun form(exchange: HttpExchange): Map<String, String> =
        exchange.requestBody.readBytes().toString(Charsets.UTF_8).split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to
                URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }

    private fun cardType(number: String): String = when {
        number.startsWith("4") -> "visa"
        number.startsWith("5") -> "mastercard"
        number.startsWith("2") -> "mir"
        number.startsWith("6") -> "maestro"
        else -> "other"
    }

    private companion object {
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }
}
