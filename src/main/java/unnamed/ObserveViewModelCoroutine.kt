/*
 * Collects custom-address effects while the fragment's view lifecycle is at least the given state.
 * Each effect becomes one of three things: a view-model action, a navigation to an info dialog, or
 * closing the screen.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.custom_address.ClientCustomAddressFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import kotlinx.coroutines.flow.Flow
import telsanix.all.R

class ObserveViewModelCoroutine(
    private val fragment: Fragment,
    private val lifecycleState: Lifecycle.State,
    private val newsFlow: Flow<CustomAddressViewModel.Effect>,
    private val customAddressFragment: ClientCustomAddressFragment
) {
    suspend fun observe() {
        // Restarts collection each time the view reaches the state and cancels it when the view
        // drops below that state. The call suspends until the lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            newsFlow.collect { value ->

                when (val event = value) {
                    is CustomAddressViewModel.Effect.Finish -> {
                        // A Finish effect sends the current form data back to the view model as a
                        // form change.
                        customAddressFragment.viewModel.onAction(
                            CustomAddressViewModel.Action.FormChange(
                                customAddressFragment.collectFormData()
                            )
                        )
                    }
                    is CustomAddressViewModel.Effect.ShowError -> {
                        navController(customAddressFragment)
                            .navigateTo(
                                R.id.action_clientCustomAddressFragment_to_yandexLikeInfoDialog,
                                YandexLikeInfoDialog.createArguments(event.text)
                            )
                    }
                    is CustomAddressViewModel.Effect.Dismiss -> {
                        // Both calls are skipped when the fragment has no activity.
                        customAddressFragment.activity?.hideKeyboard()
                        customAddressFragment.activity?.onBackPressed()
                    }
                }

            }
        }
    }
}
