/*
 * Handles the service-choice result for StartFragment. It reads the parcelable under "RESULT". A
 * firm choice launches FirmSelectJob in the start view model's scope, and a cancellation finishes
 * the host activity.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import com.calrarex.servicechoose.ServiceChooseFragment
import kotlinx.coroutines.launch
import telsanix.all.StartFragment

class ServiceChooseResultListener2(
    private val startFragment: StartFragment
) : ResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing value throws instead of being ignored, so the sender must always put a result
        // under RESULT.
        val parcelable = result.getParcelable<Parcelable>("RESULT")
            ?: throw IllegalStateException(
                "Fragment result value with key RESULT of type ${ServiceChooseFragment.ChooseResult::class.java.name} must not be null"
            )
        val chooseResult = parcelable as ServiceChooseFragment.ChooseResult

        if (chooseResult is ServiceChooseFragment.ChooseResult.FirmInfo) {
            with(startFragment) {
                val startViewModel = viewModel
                // Launching in viewModelScope ties the job to the view model, not to the
                // fragment's view.
                startViewModel.viewModelScope.launch { FirmSelectJob.run(chooseResult, startViewModel) }
            }
        } else if (chooseResult is ServiceChooseFragment.ChooseResult.Cancelled) {
            val requireActivity = startFragment.requireActivity()
            requireActivity.finish()
        }
    }
}
