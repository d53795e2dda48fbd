/*
 * Passes an option index and its checked flag to the fragment's view model, as a plain
 * two-argument function.
 */
package unnamed

import com.calrarex.order_wishes.critical_options.OptionsAlertFragment

class OptionsAlertFragmentCallback(val fragment: OptionsAlertFragment) : Function2<Int, Boolean, Unit>  {


    override fun invoke(index: Int, isChecked: Boolean) {
        fragment.viewModel.updateOption(index, isChecked)
    }

}
