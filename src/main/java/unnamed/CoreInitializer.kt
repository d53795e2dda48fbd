package unnamed

import android.content.Context

/**
 * Holds the application context for the core module; AppCoreInitializer attaches it at startup,
 * and reading it before then throws.
 */
object CoreInitializer {
    lateinit var appContext: Context
        private set

    fun attach(appContext: Context) {
        this.appContext = appContext
    }
}
