package unnamed

import android.util.Log

/**
 * The app's log. Every message goes to logcat under one tag, at the level its name gives.
 */
object Logger {
    const val TAG = "TelsaNix"

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun verbose(message: String) {
        Log.v(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun d(message: String) = debug(message)

    @JvmStatic
    fun info(message: String) = log(message)

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    @JvmOverloads
    fun error(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }

    @JvmStatic
    fun e(message: String, throwable: Throwable) = error(message, throwable)
}
