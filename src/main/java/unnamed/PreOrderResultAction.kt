/*
 * Callback that publishes the date-time selected in the pre-order view model as a fragment result
 * on the parent fragment manager. A single constant serves as both the request key and the bundle
 * key.
 */
package unnamed

import android.os.Bundle

import com.calrarex.order_wishes.pre_order.PreOrderFragment

class PreOrderResultAction(
    private val fragment: PreOrderFragment
) : Function0<Unit> {
    override fun invoke() {
        val dateTime = fragment.viewModel.getSelectedDateTime()
        val fragmentManager = fragment.parentFragmentManager
        val bundle = Bundle().apply {
            putSerializable(RESULT_KEY, dateTime)
        }
        // Only a listener registered for RESULT_KEY on this same manager receives the bundle.
        fragmentManager.setFragmentResult(RESULT_KEY, bundle)
    }
    
    companion object {
        private const val RESULT_KEY = "PreOrderFragment::RESULT"
    }
}
