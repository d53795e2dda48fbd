package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends handled exceptions to the crash reporter, and logs them; without Firebase set up the
 * exception is only logged.
 */
class ErrorReporter {
    fun report(throwable: Throwable) {
        Logger.error("Reported: $throwable", throwable)
        runCatching { FirebaseCrashlytics.getInstance().recordException(throwable) }
    }

    companion object {
        val instance = ErrorReporter()
    }
}
