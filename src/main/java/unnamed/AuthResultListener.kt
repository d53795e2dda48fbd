/*
 * Handles the authorization fragment result for the start screen by restoring the start background
 * and resuming the view model's work after authorization.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import telsanix.all.StartFragment

class AuthResultListener(private val fragment: StartFragment) : ResultListener {

    override fun onResult(requestKey: String, result: Bundle) {
        // The value is only checked for presence; a missing or wrongly typed value throws, so
        // nothing below runs.
        result.getParcelable<AuthorizationResult>("SUCCESSFULLY_AUTHORIZED")
            ?: throw IllegalStateException("Fragment result value with key SUCCESSFULLY_AUTHORIZED is null or is not void result")
        StartFragment.applyStartBackground(fragment)
        val viewModel = fragment.viewModel
        // backFromAuthorization runs in the view model's scope, so it is tied to the view model's
        // lifetime and not to this listener.
        viewModel.viewModelScope.launch {
            viewModel.backFromAuthorization()
        }
    }
}
