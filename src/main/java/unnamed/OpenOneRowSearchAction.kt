package unnamed

import androidx.navigation.fragment.findNavController
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import telsanix.all.R

internal class OpenOneRowSearchAction(
    val mainFragment: MainFragment
) : () -> Unit {

    override fun invoke() {
            // Does nothing when there are no more addresses to add; no listener is registered and
            // no navigation happens.
            if (mainFragment.viewModel.hasMoreAddresses) {
                val config = OneRowSearchFragment.TextFieldConfig(
                    type = OneRowSearchFragment.PointType.INTERMEDIATE,
                    hint = ResourcesContainer.getString("main", "to"),
                    value = "",
                    focus = true
                )

                // Registered before navigating so the search screen's result under this key
                // reaches SearchResultListener.
                mainFragment.U().setFragmentResultListener(
                    "TypeAddressNewFragment::RESULTMainFragment",
                    mainFragment, SearchResultListener(
                        mainFragment, mainFragment
                    )
                )

                val fromPoint =
                    mainFragment.viewModel.routePoints.value.getOrNull(0)?.displayName
                val toPoint =
                    mainFragment.viewModel.routePoints.value.getOrNull(1)?.displayName
                val fromHint = sharedStrings().getString("whereFrom")
                val toHint = sharedStrings().getString("to")

                navigate(
                    mainFragment.findNavController(),
                    R.id.action_authorizedRootFragment_to_one_row_search_nav_graph,
                    OneRowSearchFragment.ArgumentsFactory.create(
                        requestKey = "MainFragment",
                        addPointsEnabled = true,
                        removePointsEnabled = true,
                        intermediateConfig = config,
                        initialConfig = null,
                        deleteEnabled = mainFragment.viewModel.routePoints.value.size >= 2
                    )
                )
            }
    }
}
