package unnamed

import androidx.lifecycle.ViewModel

/** Keeps the favourite addresses graph's component for as long as the graph is on the back stack. */
class AddressesComponentViewModel : ViewModel() {
    val componentHolder = AddressesComponentHolder()
}
