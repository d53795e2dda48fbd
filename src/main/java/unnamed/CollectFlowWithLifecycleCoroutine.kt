/*
 * Keeps a point label and ring icon in sync with a Boolean flow, writing into the second
 * fragment's binding only while the first fragment's view lifecycle is at least lifecycleState;
 * true selects the first-point text and red ring, false the last-point text and blue ring.
 */
package unnamed

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow
import telsanix.all.R

object CollectFlowWithLifecycleCoroutine {

    suspend fun collectFlowWithLifecycle(
        fragment: Fragment,
        lifecycleState: Lifecycle.State,
        flow: Flow<Boolean>,
        fragment2: MainFragment,
    ) {
        // repeatOnLifecycle cancels collection when the view drops below lifecycleState and
        // restarts it on return, so this call suspends until that view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            flow.collect {
                fragment2.binding.pointBlock.label.text = mainKey.getString(if (it) "firstPoint" else "lastPoint")
                (fragment2.binding.pointBlock.icon as AppCompatImageView).setImageDrawable(
                    IconSource.ResourceIcon(
                        res = if (it) R.drawable.ic_ring_red_inner_ratio_10f else R.drawable.ic_ring_blue_inner_ratio_10f,
                        size = IconSource.IconSize.S.value
                    ).toDrawable()
                )
            }
        }
    }
}
