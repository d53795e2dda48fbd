/*
 * Waits, then sends the start fragment into the authorization graph: 2000 ms on the first run, no
 * wait once the view model records navigated. Listeners for successful authorization and close are
 * registered on the parent fragment manager before navigating, and navigated is set true
 * afterwards.
 */
package unnamed

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import telsanix.all.R
import telsanix.all.StartFragment

class StartFragmentNavigationObserver(private val fragment: StartFragment) {

    suspend fun run() {
        if (fragment.viewModel.navigated) {
            delay(0)
        } else {
            delay(2000)
        }
        Logger.log("Navigation to authorization nav graph executed")
        fragment.parentFragmentManager.setFragmentResultListener(
            "SUCCESSFULLY_AUTHORIZED",
            fragment
        ) { _, _ ->
            fragment.initSettingsThenNavigateToMain()
        }
        fragment.parentFragmentManager.setFragmentResultListener(
            "CLOSE",
            fragment
        ) { _, _ -> fragment.requireActivity().finish() }
        fragment.findNavController().navigate(R.id.action_startFragment_to_authorization_nav_graph)
        fragment.viewModel.navigated = true
    }
}
