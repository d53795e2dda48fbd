package unnamed

import android.content.Context
import android.media.RingtoneManager

/**
 * Sounds an incoming chat message with the device's notification sound.
 */
class NotificationChatAudioPlayer(private val context: Context) : ChatAudioPlayer {
    override fun play(dialog: DialogInfo, message: ChatMessage) {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ?: return
        RingtoneManager.getRingtone(context, uri)?.play()
    }
}
