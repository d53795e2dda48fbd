/*
 * Collects a Boolean flow into the bonuses picker only while the fragment's view lifecycle is at
 * least the given state.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.bonuses_picker.BonusesPickerFragment
import kotlinx.coroutines.flow.Flow

/**
 * repeatOnLifecycle restarts collection each time the state is re-entered and returns once the
 * view lifecycle is destroyed.
 */
internal suspend fun BonusesPickerFlowCollector(
        fragment: Fragment,
        state: Lifecycle.State,
        flow: Flow<Boolean>,
        bonusesFragment: BonusesPickerFragment
): Unit = fragment.getViewLifecycleOwner().repeatOnLifecycle(state) { BonusesProgressFlowCollector(flow, bonusesFragment) }
