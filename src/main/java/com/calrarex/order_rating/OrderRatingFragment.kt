/*
 * Runs the ride-rating screen around OrderRatingViewModel: onViewCreated gives the view model its
 * order once, each uiState redraws the screen through show(), and taps write back into the view
 * model. A star change publishes a new state, while a reason tap only edits
 * viewModel.ratingOptions, which show() reads back. Each value from viewModel.events picks the
 * navigation result the opener receives.
 */
package com.calrarex.order_rating

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.domain.current_orders.Order
import com.calrarex.main.MainViewModel
import com.calrarex.order_rating.databinding.FragmentOrderRatingBinding
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.BaseFragment
import unnamed.OrderRatingCommentListener
import unnamed.OrderRatingData
import unnamed.OrderRatingViewModel
import unnamed.SingleDriverListManagerViewModel
import unnamed.VoidResult
import unnamed.getAppComponent
import unnamed.getOrderRatingKey
import unnamed.navigateSafely
import unnamed.runRatingSubmit
import unnamed.setNavigationResult

/**
 * Rates a finished ride: the stars, the reasons offered for them and a comment, sent with the
 * rate button. Tells its opener RATED_SUCCESSFULLY, or ON_OPEN_GOOGLE_PLAY_RATING_DIALOG when five
 * stars come from a client who has not rated the app on Google Play yet, who is then asked to.
 */
class OrderRatingFragment : BaseFragment(R.layout.fragment_order_rating) {

    /**
     * Scoped to this fragment, so it outlives the view: coming back from the comment screen
     * recreates the view but keeps the order, options and state held here.
     */
    internal val viewModel: OrderRatingViewModel by viewModels { getAppComponent().orderRatingViewModelFactory }

    /** The rated order's driver, whom [unnamed.OrderRatingResultListener] blocks on a yes click. */
    internal val driverViewModel: SingleDriverListManagerViewModel by viewModels {
        // Built on first read, from the view model's order when onViewCreated has already set it,
        // otherwise from an Order made from the argument's ID alone.
        getAppComponent().infoAboutOrderComponent.singleDriverManagerFactoryProvider.get()
            .create(viewModel.order ?: Order(requireArguments().getInt(ORDER_ID)))
    }

    /** The main screen's view model, which keeps the order that just ended. */
    private val mainViewModel: MainViewModel by navGraphViewModels(R.id.authorized_nav_graph) {
        getAppComponent().mainComponent.viewModelFactory.get()
    }

    private val binding by viewBinding(FragmentOrderRatingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val orderId = requireArguments().getInt(ORDER_ID)
        // Only the first view creation fills the order; later ones, such as after the comment
        // screen, keep the order set here and the state already published.
        if (viewModel.order == null) {
            // The ended order is used only when its ID matches: with argument 42 and ended order
            // 41, the view model gets Order(42) instead.
            viewModel.order = mainViewModel.orders().ended.value?.takeIf { it.id == orderId } ?: Order(orderId)
            viewModel.publishUiState()
        }
        parentFragmentManager.setFragmentResultListener(
            "OrderRatingComment::commentCallback", viewLifecycleOwner, OrderRatingCommentListener(this)
        )
        binding.rate.text = getOrderRatingKey().getString("rate")
        // Only user drags count; toInt() drops the fraction and coerceAtLeast(1) lifts zero, so
        // 3.5 becomes 3 and 0 becomes 1. The rating that show() sets arrives with fromUser false,
        // so it does not loop back.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) onRatingChanged(rating.toInt().coerceAtLeast(1))
        }
        binding.comment.setOnClickListener {
            findNavController().navigateSafely(R.id.action_orderRatingFragment_to_orderRatingComment)
        }
        binding.rate.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { viewModel.runRatingSubmit() }
        }
        viewModel.uiState.observe(viewLifecycleOwner) { show(it) }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.progress.isVisible = loading
            // While loading, the rate button is disabled, so a second tap cannot start another
            // submit.
            binding.rate.isEnabled = !loading
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                // 1: five stars from a client who has not rated the app on Google Play yet, who is
                // asked to; the dialog then closes the rating.
                if (event == 1) {
                    setNavigationResult(ON_OPEN_GOOGLE_PLAY_RATING_DIALOG, VoidResult)
                    findNavController().navigateSafely(R.id.action_orderRatingFragment_to_telsaNixGooglePlayRatingAlertDialog)
                } else {
                    // Any event other than 1 counts as a finished rating: the opener gets
                    // RATED_SUCCESSFULLY and this screen is popped.
                    setNavigationResult(RATED_SUCCESSFULLY, VoidResult)
                    findNavController().navigateUp()
                }
            }
        }
    }

    private fun show(state: OrderRatingData) {
        binding.title.text = state.ratingTitle
        binding.subtitle.text = state.ratingSubtitle
        binding.ratingBar.rating = state.ratingValue.toFloat()
        binding.price.text = state.orderPrice
        binding.driverName.text = state.driverName
        binding.carInfo.text = state.driverCarInfo
        binding.reasonsTitle.text = state.ratingReasonTitle
        binding.reasonsTitle.isVisible = state.ratingReasons.isNotEmpty()
        // Old checkboxes go first; otherwise each new state would append its reasons under the
        // previous ones.
        binding.reasons.removeAllViews()
        state.ratingReasons.forEachIndexed { index, (reason, checked) ->
            binding.reasons.addView(CheckBox(requireContext()).apply {
                text = reason
                // The view model's options win over the state, because reason taps change only
                // ratingOptions: if reason 2 was ticked and a state with it unticked arrives, the
                // box still shows ticked. An index past ratingOptions falls back to the state's
                // flag.
                isChecked = viewModel.ratingOptions.getOrNull(index)?.second ?: checked
                setOnCheckedChangeListener { _, isChecked -> onReasonChecked(index, isChecked) }
            })
        }
        binding.comment.text = state.comment.ifEmpty { getOrderRatingKey().getString("yourComment") }
    }

    /** Other stars offer their own reasons, none of them picked. */
    private fun onRatingChanged(rating: Int) {
        val state = viewModel.uiState.value ?: return
        if (state.ratingValue == rating) return
        // Options are refilled before the copy below, which snapshots them with toList, so the
        // state's list stays as it is when later taps edit ratingOptions.
        viewModel.populateOptions(rating)
        viewModel.mutableUiState.value = state.copy(
            ratingValue = rating,
            ratingTitle = getOrderRatingKey().getString("orderRating$rating"),
            ratingReasons = viewModel.ratingOptions.toList(),
        )
    }

    private fun onReasonChecked(index: Int, checked: Boolean) {
        // An index outside ratingOptions is ignored; otherwise the reason text is kept and only
        // its flag is replaced, with no new state published.
        val option = viewModel.ratingOptions.getOrNull(index) ?: return
        viewModel.ratingOptions[index] = option.first to checked
    }

    companion object {
        private const val ORDER_ID = "ORDER_ID"
        private const val RATED_SUCCESSFULLY = "OrderRatingFragment::RATED_SUCCESSFULLY"
        private const val ON_OPEN_GOOGLE_PLAY_RATING_DIALOG = "OrderRatingFragment::ON_OPEN_GOOGLE_PLAY_RATING_DIALOG"

        fun createArgs(orderId: Int): Bundle = bundleOf(ORDER_ID to orderId)
    }
}
