/*
 * Describes launching an intent, a flow of result signals, and storing a result intent to read
 * back.
 */
package unnamed

import android.content.Intent
import kotlinx.coroutines.flow.Flow

interface IntentLauncher {
    fun launch(intent: Intent)
    abstract val resultFlow: Flow<Unit>
    abstract val resultIntent: Intent?
    fun setResultIntent(intent: Intent)
}
