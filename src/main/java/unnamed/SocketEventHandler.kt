/*
 * Routes one socket event by its type string to the SocketManager. JSON payloads are decoded with
 * the manager's json and emitted to chat flows. jsr payloads become alert or banner events, and
 * order payloads go to the order handler. Count payloads are parsed with toInt into the promo and
 * news counters, which throws on non-numeric text. Unknown types are ignored.
 */
package unnamed

import com.calrarex.webapi.api_models.ChatMessageApiModel
import kotlinx.serialization.decodeFromString

class SocketEventHandler(private val type: String, private val manager: SocketManager, private val payload: String) {

    suspend fun handle() {
        when (type) {
            "takegadr" -> {
                // A payload that fails to decode throws out of handle; only the jsr branch catches
                // errors.
                val data = manager.json.decodeFromString<AddressChainData>(payload)
                manager.chatFlow.emit(data)
            }

            "jsr" -> {
                val eventHandler = manager.bannerHandler
                Logger2.log("Raw code received: $payload")

                try {
                    val regex = Regex("\\(.*\\)")
                    // The greedy pattern spans from the first '(' to the last ')'; for
                    // showAlert("hi") the inner text "hi", quotes included, goes to unquote. With
                    // no parentheses, "()" gives an empty string.
                    val codeData = regex.find(payload)?.value ?: "()"
                    // strip the surrounding parentheses
                    val jsonCodeString = codeData.drop(1).dropLast(1)
                    val eventCode = eventHandler.unquote(jsonCodeString)

                    // showAlert is checked first, so a payload naming both produces only the
                    // alert; a payload naming neither emits nothing.
                    if (payload.contains("showAlert", ignoreCase = false)) {
                        eventHandler.events.emitInScope(
                            eventHandler.scope,
                            SocketCodeExecutionData(SocketEventType.EVENT_SHOW_INFO_DIALOG, Alert(eventCode))
                        )
                    } else if (payload.contains("showBanner", ignoreCase = false)) {
                        eventHandler.onBannerReceived(eventCode)
                    }
                } catch (exception: Exception) {
                    // Parsing or emitting failures are only printed, so a bad jsr event does not
                    // escape handle.
                    exception.printStackTrace()
                }
            }

            "order" -> manager.handleOrderUpdate(payload)

            "promo_count" -> manager.promoCount.value = payload.toInt()

            "news_count" -> manager.newsCount.value = payload.toInt()

            "message" -> {
                val data = manager.json.decodeFromString<ChatMessageApiModel>(payload)
                manager.chatMessageFlow.emit(data)
            }
        }
    }
}
