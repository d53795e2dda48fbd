package unnamed

import android.os.Bundle

/**
 * The map fragment's lifecycle steps, handed to its observers and map views.
 */
sealed class FragmentEvent {
    class Create(val savedInstanceState: Bundle?) : FragmentEvent()
    object Start : FragmentEvent()
    object Resume : FragmentEvent()
    object Pause : FragmentEvent()
    object Stop : FragmentEvent()
    class SaveState(val outState: Bundle) : FragmentEvent()
    object Destroy : FragmentEvent()
    object LowMemory : FragmentEvent()
}
