/*
 * Stand-in for the help topics of each firm's client API (services/get/help): the topics the app's
 * support screens offer, each for the firm's director, the app's developers or both, top-level or
 * under another topic.
 */
package telsanix.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A help topic: category DIRECTOR, DEVELOPERS or BOTH; parentId null for a top-level one. */
data class HelpTopicRecord(val id: Int, val title: String, val description: String, val category: String, val parentId: Int? = null)

class HelpApi(private val firmApi: FirmApi) {

    /** The topics every firm offers. */
    val topics = mutableListOf(
        HelpTopicRecord(1, "Жалоба на водителя", "Опишите, что произошло во время поездки", "DIRECTOR"),
        HelpTopicRecord(2, "Вопрос о стоимости поездки", "Укажите поездку и что не так с её стоимостью", "DIRECTOR"),
        HelpTopicRecord(3, "Ошибка в приложении", "Опишите, что вы делали, когда возникла ошибка", "DEVELOPERS"),
        HelpTopicRecord(4, "Предложение по приложению", "Расскажите, что стоит улучшить", "DEVELOPERS"),
    )

    fun handle(call: Call): Handled? = when (call.path) {
        "services/get/help" -> {
            firmApi.signedIn(call)
            handled(JsonArray(synchronized(this) { topics.toList() }.map { topic ->
                buildJsonObject {
                    put("id", topic.id)
                    put("title", topic.title)
                    put("description", topic.description)
                    put("category", topic.category)
                    put("parentId", topic.parentId)
                }
            }))
        }
        else -> null
    }
}
