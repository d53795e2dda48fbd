/*
 * Handles a tap on a search point. A point that is not a street goes straight to onPointSelected.
 * A street instead puts its title plus a space into the active slot, pauses queries for 600 ms and
 * then runs a house search for that street.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OneRowSearchItemClick(
    private val viewModel: OneRowSearchViewModel,
    private val point: GeoPoint,
) {
    suspend operator fun invoke() {
        // Loading is shown for every point, including one that is selected at once.
        viewModel.emitState(OneRowSearchViewModel.ViewState.Loading)
        Logger2.log(point.toString())
        if (point.kind == GeoPoint.Kind.Street) {
            viewModel.queryActive = false
            viewModel.eventFlow.emit(
                OneRowSearchViewModel.Event.ChangeText(point.title() + " ", viewModel.activeSlot),
            )

            // Queries are handled again once the changed text has settled
            viewModel.viewModelScope.launch {
                delay(600)
                viewModel.queryActive = true
            }
        } else {
            viewModel.onPointSelected(point)
            return
        }

        // The search is run with an empty location, so only the street's search text and title
        // narrow it.
        val result = viewModel.oneRowSearch.search(
            location = LatLng.EMPTY,
            searchHouses = true,
            searchText = point.searchText(),
            title = point.title(),
        )

        // Error and value are checked separately, so a result that carries both emits both states
        // in this order. A HousesEmpty error falls back to selecting the street itself.
        result.error?.let {
            if (it == OneRowSearchRepository.SearchError.HousesEmpty) {
                viewModel.onPointSelected(point)
            } else {
                viewModel.emitState(OneRowSearchViewModel.ViewState.Error(it, null))
            }
        }

        result.value?.let {
            // The loaded state also takes the current favorite addresses and suggestions.
            viewModel.emitState(
                OneRowSearchViewModel.ViewState.Loaded(
                    it.data,
                    viewModel.headerFor(it),
                    viewModel.favoriteAddresses.observe().value,
                    viewModel.newOrder.suggestions().value,
                ),
            )
        }
    }
}
