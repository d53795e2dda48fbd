/*
 * Acts as a no-argument callable that opens the one-row address search screen from the main
 * fragment, but only when the view model reports more addresses. It first registers a result
 * listener on the parent fragment manager, tied to the main fragment's lifecycle. It then
 * navigates with one focused intermediate field, no second field, no swapping and no favorites.
 */
package unnamed

import androidx.navigation.fragment.findNavController
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import telsanix.all.R

internal class OpenOneRowSearchAction(
    val mainFragment: MainFragment
) : () -> Unit {

    override fun invoke() {
            // Without more addresses the call does nothing: no listener is registered and no
            // navigation happens.
            if (mainFragment.mainViewModel.hasMoreAddresses) {
                // The field starts empty and focused, with the "to" hint from the "main" resource
                // group.
                val config = OneRowSearchFragment.SearchField(
                    position = OneRowSearchFragment.Position.INTERMEDIATE,
                    hint = ResourcesContainer.getString("main", "to"),
                    text = "",
                    isFocused = true
                )

                // The listener is registered before navigating, so it is already in place when a
                // result arrives under this key.
                mainFragment.parentFragmentManager.setFragmentResultListener(
                    "TypeAddressNewFragment::RESULTMainFragment",
                    mainFragment, SearchResultListener(
                        mainFragment, mainFragment
                    )
                )

                val fromPoint =
                    mainFragment.mainViewModel.routePoints.value.getOrNull(0)?.displayName
                val toPoint =
                    mainFragment.mainViewModel.routePoints.value.getOrNull(1)?.displayName
                val fromHint = getMainKey().getString("whereFrom")
                val toHint = getMainKey().getString("to")

                mainFragment.findNavController().navigateSafely(
                    R.id.action_authorizedRootFragment_to_one_row_search_nav_graph,
                    OneRowSearchFragment.createArgs(
                        requestKey = "MainFragment",
                        showFavorites = false,
                        first = config,
                        second = null,
                        canSwap = false
                    )
                )
            }
    }
}
