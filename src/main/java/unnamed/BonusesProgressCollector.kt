/*
 * Shows or hides the bonuses picker's progress overlay for each Boolean a flow emits, logging each
 * value first.
 */
package unnamed

import android.view.View
import com.calrarex.bonuses_picker.BonusesPickerFragment
import kotlinx.coroutines.flow.FlowCollector

class BonusesProgressCollector(val binaryFragment: BonusesPickerFragment) : FlowCollector<Boolean> {

    /**
     * A value of true makes the background and the progress view visible; false sets both to GONE,
     * so they take no layout space.
     */
    override suspend fun emit(value: Boolean) {
        Logger.log("Progress value: $value")
        binaryFragment.binding.background.visibility = if (value) View.VISIBLE else View.GONE
        binaryFragment.binding.progress.visibility = if (value) View.VISIBLE else View.GONE
    }
}
