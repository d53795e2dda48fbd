/*
 * On a fragment result, requires a VoidResult under the profile exit key and fails with an error
 * otherwise, then sends ExitFromProfile to the main view model.
 */
package unnamed

import android.os.Bundle
import com.calrarex.main.MainFragment
import com.calrarex.main.MainViewModel

class ExitProfileResultListener(
    val fragment: MainFragment
) : ResultListener {
    override fun onFragmentResult(key: String, data: Bundle) {
        data.getParcelable<VoidResult>("UserProfileFragment::ON_EXIT_FROM_PROFILE_CLICK")
            ?: error("Fragment result value with key UserProfileFragment::ON_EXIT_FROM_PROFILE_CLICK is null or is not void result")
        fragment.mainViewModel.onEvent(MainViewModel.Event.ExitFromProfile)
    }
}
