/*
 * Collects the flow until cancellation, passing each value to a progress collector bound to the
 * fragment.
 */
package unnamed

import com.calrarex.bonuses_picker.BonusesPickerFragment
import kotlinx.coroutines.flow.Flow

internal suspend fun BonusesProgressFlowCollector(
        flow: Flow<Boolean>,
        bonusesFragment: BonusesPickerFragment
): Unit = flow.collect(BonusesProgressCollector(bonusesFragment))
