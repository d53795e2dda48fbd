package unnamed

import android.content.Context

/**
 * The application context, set by the application before anything reads it.
 */
object AppContext {
    @JvmStatic
    var context: Context? = null
}
