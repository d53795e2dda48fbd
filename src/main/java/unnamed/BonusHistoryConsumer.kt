package unnamed

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.calrarex.bonusmenu.history.BonusHistoryFragment

/**
 * Shows each bonus history the sheet's view model posts: the balance, then either the days of the
 * history or, for an empty one, the error text instead of the list.
 */
class BonusHistoryConsumer(private val fragment: BonusHistoryFragment) : Observer<BonusHistoryModel> {

    override fun onChanged(value: BonusHistoryModel) {
        val binding = fragment.binding
        binding.errorText.isVisible = value.bonusHistory.isEmpty()
        binding.list.isVisible = value.bonusHistory.isNotEmpty()
        binding.currentBonuses.text =
            ResourcesContainer.getLocalizer("bonuses-menu").getFormattedString("currentBonuses", value.currentBonusValue)
        // A new adapter replaces the previous one on every emission.
        binding.list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(fragment.requireContext())
        binding.list.adapter = BonusHistoryRowsAdapter(value.bonusHistory)
        binding.list.setHasFixedSize(true)
    }
}
