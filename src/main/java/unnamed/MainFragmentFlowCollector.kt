package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class MainFragmentFlowCollector(private val fragment: Fragment?, private val lifecycleState: Lifecycle.State, private val flow: Flow<Int>, private val mainFragment: MainFragment) {

    /** The chips list flow, set by the second constructor; collected at once, the caller repeats it on its lifecycle. */
    private var listFlow: Flow<List<Any>>? = null

    internal constructor(flow: Flow<List<Any>>, mainFragment: MainFragment) : this(null, Lifecycle.State.STARTED, emptyFlow(), mainFragment) {
        listFlow = flow
    }

    suspend fun run() {
        // Without a fragment (the list form) the list flow is collected at once.
        // Suspends until the flow completes or the caller is cancelled.
        val fragment = fragment ?: return listFlow!!.collect(MainFragmentUpdateCollector(mainFragment))
        // Collection starts each time the view lifecycle reaches lifecycleState and is cancelled
        // when it drops below it.
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            BadgeFlowCollector(flow, mainFragment).run()
        }
    }
}
