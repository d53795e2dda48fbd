package unnamed

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shows push messages as system notifications. The application registers itself as the [Host]
 * (context, name, icon) through [HostHolder]; while there is no host, nothing is shown.
 */
object NotificationCenter {

    interface Host {
        fun appContext(): Context
        fun appName(): String
        fun onNotificationShown()
        fun onNotificationOpened()
        fun notificationIcon(): Bitmap
    }

    object HostHolder {
        /**
         * Held weakly, so the registration never keeps the host alive.
         */
        var host: WeakReference<Host>? = null
    }

    private const val CHANNEL_ID = "messages"

    /**
     * Each message gets its own id, so a new one never replaces one still shown.
     */
    private val lastId = AtomicInteger()

    /**
     * An empty title is replaced by the app's name. Tapping the notification opens the app's
     * launcher activity.
     */
    fun show(title: String, body: String) {
        val host = HostHolder.host?.get() ?: return
        val context = host.appContext()
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(host.appName())
                .build()
        )
        val openApp = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setLargeIcon(host.notificationIcon())
            .setContentTitle(title.ifEmpty { host.appName() })
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(openApp)
            .setAutoCancel(true)
            .build()
        manager.notify(lastId.incrementAndGet(), notification)
        host.onNotificationShown()
    }
}
