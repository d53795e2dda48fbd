/*
 * Stand-in for the news of each firm's client API: account/get/news lists the news items (without
 * their content) with whether the signed-in client read each, and account/get/news_content (id)
 * answers a list holding that one item with its HTML content and marks it read for the client. The
 * socket tells each client its unread count ("news_count") when it connects and after it opens an item.
 */
package telsanix.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A news item: its date goes as "yyyy.M.d HH:mm", as the firm's server writes it. */
data class NewsRecord(val id: Int, val title: String, val shortDescription: String, val date: String, val htmlContent: String)

/** [socket], when given, carries the count of the client's unread news ("news_count"). */
class NewsApi(private val firmApi: FirmApi, private val socket: SocketIo? = null) {

    /** The news every firm shows, newest first. */
    val news = mutableListOf(
        NewsRecord(2, "Новый тариф «Комфорт+»", "Просторные машины по цене комфорта", "2026.12.10 09:00",
            "<p>С 10 декабря в приложении доступен тариф «Комфорт+».</p>"),
        NewsRecord(1, "Работаем в праздники", "Заказы принимаются круглосуточно", "2026.12.01 12:30",
            "<p>Все праздничные дни мы принимаем заказы круглосуточно.</p>"),
    )

    private val read = mutableMapOf<Account, MutableSet<Int>>()

    /** The ids of the news the account opened. */
    fun readBy(account: Account): Set<Int> = synchronized(this) { read[account].orEmpty().toSet() }

    /** How many of the news the account has not opened. */
    fun unreadCount(account: Account): Int = readBy(account).let { opened -> synchronized(this) { news.count { it.id !in opened } } }

    /** Sends the account's clients its unread news count, as on connecting and after a news item is opened. */
    fun sendUnreadCount(account: Account) {
        socket?.emit(account, "news_count", JsonPrimitive(unreadCount(account)))
    }

    fun handle(call: Call): Handled? = when (call.path) {
        "account/get/news" -> {
            val account = firmApi.signedIn(call)
            val opened = readBy(account)
            handled(JsonArray(synchronized(this) { news.toList() }.map { item ->
                buildJsonObject {
                    put("id", item.id)
                    put("title", item.title)
                    put("shortDescription", item.shortDescription)
                    put("date", item.date)
                    put("isRead", item.id in opened)
                }
            }))
        }
        "account/get/news_content" -> {
            val account = firmApi.signedIn(call)
            val id = call.intParam("id")
            val item = synchronized(this) { news.find { it.id == id } } ?: throw CallError(404, "Новость $id не найдена")
            synchronized(this) { read.getOrPut(account) { mutableSetOf() } += id }
            sendUnreadCount(account)
            handled(JsonArray(listOf(buildJsonObject {
                put("id", item.id)
                put("title", item.title)
                put("shortDescription", item.shortDescription)
                put("date", item.date)
                put("isRead", true)
                put("htmlContent", item.htmlContent)
            })))
        }
        else -> null
    }
}
