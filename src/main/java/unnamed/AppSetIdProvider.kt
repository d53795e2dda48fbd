/*
 * Requests the app set ID asynchronously and passes the ID and its scope to the given callback, or
 * passes the task's exception on failure. Each completion listener is kept in a lock-guarded list
 * from the moment it is stored until it fires.
 */
package unnamed

import android.content.Context

internal class AppSetIdProvider : AppSetIdRequester {
    private val lock = Object()
    private val listeners = mutableListOf<Any>()

    override fun requestAppSetId(context: Context, callback: AppSetIdCallback) {
        val appSetIdTask = AppSetIdClient(context).appSetIdInfo
        val onCompleteListener = object : TaskCompletionListener<AppSetIdData> {
            override fun onComplete(task: PendingTask<AppSetIdData>) {
                // The listener removes itself before calling the callback, so it leaves the list
                // even if onSuccess or onError throws.
                synchronized(lock) { listeners.remove(this) }
                if (task.isSuccessful) {
                    // Scope 1 maps to APP and 2 to DEVELOPER; any other value, such as 0 or 3,
                    // becomes UNKNOWN.
                    task.getResult().let { info: AppSetIdData ->
                        callback.onSuccess(
                            info.id, when (info.scope) {
                                1 -> AppSetIdScope.APP
                                2 -> AppSetIdScope.DEVELOPER
                                else -> AppSetIdScope.UNKNOWN
                            }
                        )
                    }
                } else {
                    callback.onError(task.exception)
                }
            }
        }
        // The listener is stored before it is registered, so the removal in onComplete runs after
        // the add.
        synchronized(lock) { listeners.add(onCompleteListener) }
        appSetIdTask.addOnCompleteListener(onCompleteListener)
    }
}
