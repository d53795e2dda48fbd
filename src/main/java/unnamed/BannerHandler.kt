/*
 * Decodes a JSON banner message and republishes it on the events flow as a show-banner event
 * carrying a top-banner model. Any exception from decoding, conversion or emitting is caught and
 * logged, so bad input emits nothing. events has no replay, so a banner emitted while nothing
 * collects is lost.
 */
package unnamed

import com.calrarex.domain.socket.internal.SocketCodeExecutionCommander
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class BannerHandler {
    val events = MutableSharedFlow<SocketCodeExecutionData>()
    internal val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Strips one matching pair of outer quotes and recurses, so "'a'" becomes a, while 'a" stays
     * unchanged because the two quote kinds differ.
     */
    internal fun unquote(s: String): String =
        if (s.length >= 2 &&
            ((s.first() == '\'' && s.last() == '\'') || (s.first() == '"' && s.last() == '"'))
        ) unquote(s.substring(1).dropLast(1)) else s

    fun onBannerReceived(s: String) {
        try {
            Json.decodeFromString<SocketCodeExecutionCommander.Banner>(s).apply {
                events.emitInScope(
                    scope,
                    SocketCodeExecutionData(event = SocketEventType.EVENT_SHOW_BANNER, args = toBannerModel())
                )
            }
        } catch (e: Exception) {
            Logger.error("Banner handling exception: ", e)
        }
    }

    /**
     * Builds the image URL from the ip and port given by loadTelsaNixFirm plus magicUrl. A null
     * magicUrl gives an empty URL, and a null title, description or redirect becomes an empty
     * string.
     */
    private fun SocketCodeExecutionCommander.Banner.toBannerModel(): Banner {
        val pathToImage = TelsaNixFirmHelper.loadTelsaNixFirm()?.ip
        val imagePort = TelsaNixFirmHelper.loadTelsaNixFirm()?.port

        return Banner(
            id = id,
            type = Banner.BannerType.Top,
            imageURL = if (magicUrl != null) "http://$pathToImage:$imagePort/api/client_mobile/img/$magicUrl" else "",
            title = title ?: "",
            description = description ?: "",
            redirectOnClickToURL = redirectUrl ?: "",
        )
    }
}
