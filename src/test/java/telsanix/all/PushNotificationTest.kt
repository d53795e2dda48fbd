/*
 * Checks that a push arriving while the activity is stopped becomes a system notification. The
 * activity is set up and moved through pause and stop. A RemoteMessage is then built from a bundle
 * of notification keys and handed directly to a freshly created messaging service. Finally the
 * test reads the notification that Robolectric's NotificationManager shadow recorded.
 */
package telsanix.all

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.startup.InitializationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @Test
    fun aPushMessageWhileTheAppIsInTheBackgroundPostsANotification() {
        // Started as AppScreen.start does, then the user leaves the app.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "telsanix.all.androidx-startup")
        // setup drives the activity through create, start and resume, so the pause and stop that
        // follow leave it in the background.
        val controller = Robolectric.buildActivity(TelsaNixAppActivity::class.java).setup()
        controller.pause().stop()
        val message = RemoteMessage(Bundle().apply {
            // A notification message, as Firebase marks one.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Машина подана")
            putString("gcm.n.body", "Белый Kia Rio ждёт вас")
        })

        Robolectric.buildService(TelsaNixFirebaseMessagingService::class.java).create().get().onMessageReceived(message)

        val manager = controller.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single fails if no notification or more than one was posted, so the service must post
        // exactly one for this message.
        val posted = shadowOf(manager).allNotifications.single()
        // android.title and android.text are the extras keys under which Notification stores its
        // title and text.
        assertEquals("Машина подана", posted.extras.getCharSequence("android.title").toString())
        assertEquals("Белый Kia Rio ждёт вас", posted.extras.getCharSequence("android.text").toString())
    }
}
