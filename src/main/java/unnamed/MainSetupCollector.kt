/*
 * Collects a flow of car class lists while the fragment's view lifecycle is at least the given
 * state. Each list is logged and pushed to the fragment's carClassesView. repeatOnLifecycle
 * cancels collection when the view lifecycle falls below that state and restarts it with a fresh
 * receiver when it rises again.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.main.MainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MainSetupCollector(
    private val viewLifecycleOwner: Fragment,
    private val lifecycleState: Lifecycle.State,
    private val flowCollector: Flow<List<CarClass>>,
    private val mainFragment: MainFragment
) : suspend (CoroutineScope) -> Unit {
    class CarClassesReceiver<T>(private val mainFragment: MainFragment) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val carClasses = value as List<CarClass>
            Logger2.log("Received new car classes: $carClasses")
            mainFragment.carClassesView.setCarClasses(carClasses)
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so
        // this must run while one exists.
        val owner = viewLifecycleOwner.getViewLifecycleOwner()
        val state = lifecycleState
        val flowWithLifecycle = flowCollector
        owner.repeatOnLifecycle(state) {
            val carClassesReceiver = CarClassesReceiver<List<CarClass>>(mainFragment)
            flowWithLifecycle.collect(carClassesReceiver)
        }
    }
}
