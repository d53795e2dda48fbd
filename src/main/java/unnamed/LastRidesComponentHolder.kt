package unnamed

import androidx.lifecycle.ViewModel

/**
 * Keeps the last rides component for as long as the last rides nav graph's entry; the component
 * comes from the app's.
 */
class LastRidesComponentHolder : ViewModel() {
    val component: LastRidesComponent = Injector.component().lastRidesComponent
}
