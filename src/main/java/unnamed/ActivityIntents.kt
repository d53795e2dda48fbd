package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.core.util.Consumer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The intents an activity is given: the one it was started or last given, and those that arrive
 * later through onNewIntent.
 */
class ActivityIntents private constructor(private val activity: ComponentActivity) {

    fun currentIntent(): Intent? = activity.intent

    /**
     * Each new intent becomes the activity's current intent before it is emitted, so
     * currentIntent() returns it to a collector.
     */
    fun newIntents(): Flow<Intent> = callbackFlow {
        val listener = Consumer<Intent> { intent ->
            activity.intent = intent
            trySend(intent)
        }
        activity.addOnNewIntentListener(listener)
        awaitClose { activity.removeOnNewIntentListener(listener) }
    }

    companion object {
        fun of(activity: ComponentActivity) = ActivityIntents(activity)
    }
}
