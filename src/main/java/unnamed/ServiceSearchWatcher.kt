/*
 * Toggles the clear button and commits the typed filter after each search field edit; the other
 * two callbacks do nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.calrarex.servicechoose.ServiceChooseFragment

internal class ServiceSearchWatcher(
    private val fragment: ServiceChooseFragment,
) : TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i1: Int,
        i2: Int,
    ) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        // Edits while the fragment is hidden are ignored, skipping the binding and filter updates.
        if (editable != null && fragment.isVisible) {
            fragment.binding.filterClear.apply {
                visibility = if (editable.isNotEmpty()) View.VISIBLE else View.GONE
            }
            fragment.viewModel.commitFilter(editable.toString())
        }
    }
}
