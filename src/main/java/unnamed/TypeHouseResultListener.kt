package unnamed

import android.os.Bundle
import com.calrarex.main.MainFragment
import com.calrarex.main.MainViewModel

/** The house number typed in TypeHouseFragment: it completes the point that lacked one. */
class TypeHouseResultListener(private val fragment: MainFragment) : ResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val house = bundle.getString("TypeHouse::RESULT")
            ?: throw IllegalStateException("Fragment result value with key TypeHouse::RESULT of type String must not be null")
        fragment.mainViewModel.onEvent(MainViewModel.Event.SetHouse(house))
    }
}
