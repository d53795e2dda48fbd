package unnamed

import android.os.Bundle

/**
 * A lifecycle step of the screen that hosts a component (a map view, a [BaseLifecycleComponent]);
 * [Create] carries the saved state the screen was made again with, if any.
 */
sealed class LifecycleEvent {
    class Create(val icicle: Bundle?) : LifecycleEvent()
    object Start : LifecycleEvent()
    object Resume : LifecycleEvent()
    object Stop : LifecycleEvent()
    object Destroy : LifecycleEvent()
    object LowMemory : LifecycleEvent()
}
