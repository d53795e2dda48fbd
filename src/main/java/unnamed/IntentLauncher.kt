package unnamed

import android.content.Intent

/**
 * The last result intent is exposed through resultIntent.
 */
interface IntentLauncher {
    fun launch(intent: Intent)
    abstract val resultFlow: ValueStream<Unit>
    abstract val resultIntent: Intent?
    fun setResultIntent(intent: Intent)
}
