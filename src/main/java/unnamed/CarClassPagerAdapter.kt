package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The pages of the tariff details sheet: one ExpandedTariffInfoFragment per car class, told its
 * position in the car class list. A page's order click, the empty result
 * "ExpandedTariffPagerFrag::ORDER_CLICK" it leaves with its parent (the sheet), reaches [onOrderClick].
 */
@Suppress("DEPRECATION")
class CarClassPagerAdapter(
    private val fragment: Fragment,
    private val count: Int,
    private val onOrderClick: () -> Unit,
) : FragmentStatePagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        private const val ORDER_CLICK = "ExpandedTariffPagerFrag::ORDER_CLICK"

        /** The key the page reads its position under (its companion's class name + "_position"). */
        private const val POSITION_KEY = "unnamed.ExpandedTariffInfoFragment\$Companion_position"
    }

    init {
        fragment.childFragmentManager.setFragmentResultListener(ORDER_CLICK, fragment.viewLifecycleOwner) { _, _ ->
            onOrderClick()
        }
    }

    override fun getCount(): Int = count

    override fun getItem(position: Int): Fragment =
        ExpandedTariffInfoFragment().apply { arguments = bundleOf(POSITION_KEY to position) }
}
