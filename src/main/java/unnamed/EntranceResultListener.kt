/*
 * Fragment-result listener that reads the string under EntranceFragment::RESULT and forwards it to
 * the main view model as a SetEntrance event.
 */
package unnamed

import android.os.Bundle
import com.calrarex.main.MainFragment
import com.calrarex.main.MainViewModel

class EntranceResultListener(private val fragment: MainFragment) : ResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A missing value throws IllegalStateException instead of sending a null entrance.
        val result = bundle.getString("EntranceFragment::RESULT")
            ?: throw IllegalStateException(
                "Fragment result value with key EntranceFragment::RESULT of type String must not be null"
            )
        fragment.mainViewModel.onEvent(
            MainViewModel.Event.SetEntrance(result)
        )
    }

}
