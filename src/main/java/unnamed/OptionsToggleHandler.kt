/*
 * Forwards an (Int, Boolean) callback to the fragment's view model, setting the checked state for
 * that category position.
 */
package unnamed

import com.calrarex.order_wishes.options.OptionsFragment

class OptionsToggleHandler(private val fragment: OptionsFragment) : Function2<Int, Boolean, Unit> {
    override fun invoke(categoryPosition: Int, optionPosition: Boolean) {
        fragment.viewModel.setOptionChecked(categoryPosition, optionPosition)
    }
}
