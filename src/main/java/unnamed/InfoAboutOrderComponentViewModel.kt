package unnamed

import androidx.lifecycle.ViewModel

/**
 * Keeps a ride's info screen's component for as long as its nav graph's entry; the component
 * comes from the app's.
 */
class InfoAboutOrderComponentViewModel : ViewModel() {
    val component: InfoAboutOrderComponent = Injector.component().infoAboutOrderComponent
}
