package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Keeps the activity the app shows, for code that has no view of its own. The activity is held
 * weakly and let go when it is destroyed.
 */
class ActivityTracker private constructor() {

    private var current: WeakReference<ComponentActivity>? = null

    val activity: ComponentActivity?
        get() = current?.get()

    fun attach(activity: ComponentActivity) {
        current = WeakReference(activity)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // A newer activity attached meanwhile stays.
                if (current?.get() === activity) current = null
            }
        })
    }

    companion object {
        val instance = ActivityTracker()
    }
}
