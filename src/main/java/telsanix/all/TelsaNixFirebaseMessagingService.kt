/*
 * Connects Firebase messaging to the app. New tokens are emitted on the shared messageChannel, and
 * incoming notification messages become local notifications only while the app is not in the
 * foreground.
 */
package telsanix.all

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.AppState
import unnamed.Logger
import unnamed.NotificationCenter
import unnamed.tryNotify

/**
 * Сервис для связи с FireBase, парсинг полученных сообщений
 *
 */
class TelsaNixFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Main-dispatcher scope, used here only to emit new tokens.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    override fun onNewToken(token: String) {
        messageChannel.tryNotify(scope, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Logger.debug("onMessageReceived")
        // Nothing is shown while the app is in the foreground, and messages without a notification
        // part are dropped.
        if (AppState.instance.isInForeground()) return
        val notification = message.notification ?: return
        val title = notification.title
        val body = notification.body
        // A missing title or body becomes an empty string; any exception thrown by show is caught
        // and discarded.
        kotlin.runCatching {
            NotificationCenter.show(title.orEmpty(), body.orEmpty())
        }
    }

    companion object {
        /**
         * Created with no replay, so a collector that subscribes later does not receive tokens
         * emitted before it.
         */
        val messageChannel = MutableSharedFlow<String>()
    }
}
