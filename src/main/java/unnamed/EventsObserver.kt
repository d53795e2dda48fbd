package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.calrarex.favorite_addresses.internal.FavoriteAddressesFragment
import com.calrarex.main.MainViewModel
import telsanix.all.R

/**
 * Runs the favourite addresses list's events: opening the form hands it the address, the order being
 * made (the main map's view model) and the list's reload for when it stored the address.
 */
internal class EventsObserver(
    private val fragment: FavoriteAddressesFragment,
    private val activity: FragmentActivity,
) : Observer<FavoriteAddressesViewModel.Event> {

    override fun onChanged(value: FavoriteAddressesViewModel.Event) {
        when (value) {
            is FavoriteAddressesViewModel.Event.OpenForm -> {
                // The list's view is made again on return, and the event is given again: it opens once.
                if (value.handled) return
                value.handled = true
                val navController = fragment.findNavController()
                val form = ViewModelProvider(navController.getBackStackEntry(R.id.favorite_addresses_nav_graph))[FavoriteAddressFormViewModel::class.java]
                val order = ViewModelProvider(
                    navController.getBackStackEntry(R.id.authorized_nav_graph),
                    Injector.component().mainComponent.viewModelFactory.get()
                )[MainViewModel::class.java]
                val list = fragment.viewModel
                form.open(value.address, list.orderViewModel ?: order) { list.reload() }
                navController.safeNavigate(R.id.action_favoriteAddressesFragment_to_favoriteAddressFormFragment)
            }
        }
    }
}
