/*
 * Last step of the zoom chain: true makes the zoom buttons visible; false sets them to GONE, which
 * also removes them from layout.
 */
package unnamed

import android.view.View
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

class ZoomButtonsVisibilityCollector(private val mainFragment: MainFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val mainBinding = mainFragment.mainBinding
        mainBinding.zoomButtons.visibility = if (value) View.VISIBLE else View.GONE
    }
}
