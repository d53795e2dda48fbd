/*
 * Shows a bonus history bottom sheet. The view model factory is fetched from a holder scoped to
 * the bonus menu navigation graph's back stack entry, and it must be assigned before the view
 * model is first read. After that, a flow toggles the progress views while the view is started,
 * and history items go to a consumer built from this fragment.
 */
package com.calrarex.bonusmenu.history

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.bonusmenu.databinding.FragmentBonusHistoryBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.BonusHistoryViewModel
import unnamed.BonusHistoryConsumer
import unnamed.BonusesMenuComponentHolder
import unnamed.setSize

class BonusHistoryFragment : YandexLikeBottomSheetDialog() {

    /**
     * Reading it before the assignment in onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getContentLayoutId(): Int = R.layout.fragment_bonus_history
    val binding by viewBinding(FragmentBonusHistoryBinding::bind)

    /**
     * The lambda runs only on first access, so it sees the factory assigned in onViewCreated.
     */
    private val viewModel: BonusHistoryViewModel by viewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A click listener makes the view clickable, so touches stop here instead of reaching
        // views beneath.
        view.setOnClickListener { }
        parentBinding.yandexLikeBottomsheetContainer.setSize(-1, -1)
        // The factory is provided by the view model scoped to the bonus menu navigation graph
        viewModelFactory = ViewModelProvider(findNavController().getBackStackEntry(R.id.bonuses_menu_nav_graph))
            .get(BonusesMenuComponentHolder::class.java)
            .component
            .viewModelFactoryProvider
            .get()
        // This first access creates the view model, so it must follow the factory assignment
        // above.
        val canUseBonuses = viewModel.canUseBonuses
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                canUseBonuses.collect { visible ->
                    binding.progress.isVisible = visible
                    binding.progressBackground.isVisible = visible
                }
            }
        }
        // The observer is removed automatically when the view lifecycle is destroyed.
        viewModel.historyItems.observe(viewLifecycleOwner, BonusHistoryConsumer(this))
    }

}
