/*
 * Handles the service chooser's fragment result by reading the "RESULT" parcelable. A chosen firm
 * is forwarded to the main view model as a SelectFirm event with its id and service id. A
 * cancellation does nothing.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.calrarex.main.MainFragment
import com.calrarex.main.MainViewModel
import com.calrarex.servicechoose.ServiceChooseFragment

class ServiceChooseResultListener3(private val fragment: MainFragment) : ResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing result throws instead of being silently ignored.
        val parcelable = result.getParcelable<Parcelable>("RESULT")
            ?: throw IllegalStateException(
                "Fragment result value with key RESULT of type ${ServiceChooseFragment.ChooseResult::class.java} must not be null"
            )
        // The cast throws ClassCastException if the parcelable is of another type.
        when (val result = parcelable as ServiceChooseFragment.ChooseResult) {
            is ServiceChooseFragment.ChooseResult.Cancelled -> Unit
            is ServiceChooseFragment.ChooseResult.FirmInfo -> fragment.mainViewModel.onEvent(
                MainViewModel.Event.SelectFirm(result.id, result.serviceId)
            )
        }
    }
}
