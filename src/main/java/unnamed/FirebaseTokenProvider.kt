package unnamed

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await
import telsanix.all.TelsaNixFirebaseMessagingService

/**
 * The device's Firebase messaging token: loaded from FirebaseMessaging, and each new token as
 * [TelsaNixFirebaseMessagingService] receives it. A load throws when Firebase is not set up or the
 * token can't be had.
 */
class FirebaseTokenProvider : StringProvider2 {

    override suspend fun loadString(): String = FirebaseMessaging.getInstance().token.await()

    override fun stringFlow(): Flow<String> = TelsaNixFirebaseMessagingService.messageChannel
}
