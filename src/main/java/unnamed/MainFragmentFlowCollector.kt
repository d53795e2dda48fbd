package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

class MainFragmentFlowCollector(private val fragment: Fragment, private val lifecycleState: Lifecycle.State, private val flow: Flow<Int>, private val mainFragment: MainFragment) {

    suspend fun run() {
        // Collection starts each time the view lifecycle reaches lifecycleState and is cancelled
        // when it drops below it.
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            BadgeFlowCollector(flow, mainFragment).run()
        }
    }
}
