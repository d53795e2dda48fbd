/*
 * Creates an asynchronous Handler on the main looper and keeps it as a coroutine dispatcher, built
 * once when the object is initialised. createHandler chooses by platform level: from API 28 it
 * calls the static createAsync factory, and on older levels it uses the hidden three-argument
 * constructor, or a plain Handler if that constructor is absent.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {
    const val NONE = 0

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Any exception from createHandler or its reflection leaves the dispatcher null instead of
     * failing object initialisation.
     */
    private val handler: HandlerDispatcher? =
        runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

    @SuppressLint("DiscouragedPrivateApi")
    @Suppress("PrivateApi")
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        }
        val constructorWithAsync = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            )
        } catch (e: NoSuchMethodException) {
            // Here the handler is a regular, non-async one.
            return Handler(looper)
        }

        // The arguments are the looper, no callback and true for the async flag.
        return constructorWithAsync.newInstance(looper, null, true)
    }
}
