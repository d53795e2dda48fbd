package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import telsanix.all.R

/** The payment screens' shared view model, one per payments graph: the app-wide services they read. */
class PaymentsViewModel : ViewModel() {
    val coreComponent = Component(PaymentsComponentHolder.component.coreComponent)

    class Component(val dependencies: CoreComponent)
}

/** The view model of the payments graph this fragment stands in. */
fun Fragment.getPaymentsViewModel(): PaymentsViewModel =
    ViewModelProvider(findNavController().getViewModelStoreOwner(R.id.payments_nav_graph))[PaymentsViewModel::class.java]
