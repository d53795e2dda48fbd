/*
 * Waits 2000 ms on the first run, or no time once viewModel.navigated is set. It then logs,
 * registers a "RESULT" listener and navigates to the service choose graph with
 * AUTO_SELECTION_ENABLED set to true. Finally it resets the background.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import telsanix.all.R
import telsanix.all.StartFragment

class ServiceChooseNavigation(private val fragment: StartFragment) {

    suspend fun run() {
        // No pause once the navigation has already been done before
        delay(if (fragment.viewModel.navigated) 0L else 2000L)
        Logger.log("Navigation to service choose nav graph executed")
        fragment.parentFragmentManager.setFragmentResultListener(
            "RESULT",
            fragment,
            ServiceChooseResultListener2(fragment)
        )
        fragment.findNavController().navigate(
            R.id.action_startFragment_to_service_choose_nav_graph,
            Bundle().apply {
                putBoolean("AUTO_SELECTION_ENABLED", true)
            }
        )
        fragment.resetBackground()
        // This is set last, so if the delay is cancelled the flag stays false and the next run
        // waits again.
        fragment.viewModel.navigated = true
    }
}
