/*
 * Stand-in for the promo actions of each firm's client API: account/get/promo_actions lists the
 * actions; account/get/promocode (action_id) gives the signed-in client's own code in an action,
 * made on first ask; account/edit/promocode (promocode_old, promocode_new) changes it, answering
 * false when the old code isn't the client's or the new one is taken; and
 * account/get/promo_actions_friend_list (promocode) lists the accounts that applied the code;
 * account/get/news_content (id) with an action's id answers the action as a news item with its content
 * (other ids are left to the news).
 * Own codes are codes the firm knows, so another client can apply them (account/set/promocode).
 */
package telsanix.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A promo action: its dates go as "yyyy.M.d HH:mm", as the firm's server writes them. */
data class PromoActionRecord(
    val id: Int, val title: String, val startsAt: String?, val endsAt: String?,
    val description: String, val conditions: String, val order: Int,
)

class PromoActionsApi(private val firmApi: FirmApi) {

    /** The actions every firm runs. */
    val actions = mutableListOf(
        PromoActionRecord(10, "Приведи друга", "2026.12.1 00:00", "2027.1.31 23:59",
            "Скидка 100 ₽ вам и другу", "Друг вводит ваш промокод перед первой поездкой", 1),
        PromoActionRecord(11, "Зимние поездки", "2026.12.15 00:00", null,
            "Каждая пятая поездка со скидкой 20%", "Для поездок по городу", 2),
    )

    private val codes = mutableMapOf<Pair<Account, Int>, String>()

    /** The account's own code in the action; null until it asked for it. */
    fun codeOf(account: Account, actionId: Int): String? = synchronized(this) { codes[account to actionId] }

    fun handle(call: Call): Handled? = when (call.path) {
        "account/get/promo_actions" -> {
            firmApi.signedIn(call)
            handled(JsonArray(synchronized(this) { actions.toList() }.map { action ->
                buildJsonObject {
                    put("id", action.id)
                    put("title", action.title)
                    put("startsAt", action.startsAt)
                    put("endsAt", action.endsAt)
                    put("description", action.description)
                    put("conditions", action.conditions)
                    put("order", action.order)
                }
            }))
        }
        "account/get/promocode" -> {
            val account = firmApi.signedIn(call)
            val actionId = call.intParam("action_id")
            val code = synchronized(this) {
                if (actions.none { it.id == actionId }) throw CallError(404, "Акция $actionId не найдена")
                codes.getOrPut(account to actionId) {
                    "FRIEND${account.phone.takeLast(4)}$actionId".also { firmApi.promoCodes += it }
                }
            }
            handled(buildJsonObject { put("code", code) })
        }
        "account/edit/promocode" -> {
            val account = firmApi.signedIn(call)
            val old = call.param("promocode_old")
            val new = call.param("promocode_new")
            val changed = synchronized(this) {
                val key = codes.entries.find { it.key.first === account && it.value == old }?.key
                if (key == null || new in firmApi.promoCodes) return@synchronized false
                codes[key] = new
                firmApi.promoCodes -= old
                firmApi.promoCodes += new
                // The friends invited with the old code stay the client's.
                firmApi.accounts().filter { it.promoCode == old }.forEach { it.promoCode = new }
                true
            }
            handled(changed)
        }
        "account/get/promo_actions_friend_list" -> {
            val account = firmApi.signedIn(call)
            val code = call.param("promocode")
            val own = synchronized(this) { codes.entries.any { it.key.first === account && it.value == code } }
            if (!own) throw CallError(404, "Промокод $code не найден")
            handled(JsonArray(firmApi.accounts().filter { it.promoCode == code }.map { friend ->
                buildJsonObject {
                    put("name", friend.name)
                    put("contact", friend.phone)
                }
            }))
        }
        "account/get/news_content" -> synchronized(this) { actions.find { it.id == call.intParam("id") } }?.let { action ->
            firmApi.signedIn(call)
            handled(JsonArray(listOf(buildJsonObject {
                put("id", action.id)
                put("title", action.title)
                put("shortDescription", action.description)
                put("date", action.startsAt)
                put("htmlContent", "<p>${action.description}</p><p>${action.conditions}</p>")
            })))
        }
        else -> null
    }
}
