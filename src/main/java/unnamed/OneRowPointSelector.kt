package unnamed

import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import kotlinx.coroutines.launch

class OneRowPointSelector(private val fragment: OneRowSearchFragment) : LambdaBase<Unit>(1), (Int) -> Unit {

    /**
     * Cancels any pending selection and search before starting a new one.
     */
    override fun invoke(index: Int) {
        val viewModel = fragment.viewModel
        viewModel.selectPointJob?.cancel(null)
        viewModel.searchJob?.cancel(null)
        // Taps outside the Loaded state only cancel; index must lie within its items or the lookup
        // throws.
        val points = (viewModel.state.value as? OneRowSearchViewModel.ViewState.Loaded)?.items
        if (points != null) {
            val point = points[index]
            viewModel.selectPointJob = viewModel.scope.launch {
                viewModel.selectPoint(point)
            }
        }
    }
}
