/*
 * Shows one order in a pager of current orders: the page's "psn" argument picks the order by
 * position in the created-orders delegate's list on the parent's MainViewModel. onViewCreated
 * wires the OrderViewImpl callbacks, which either forward user actions to that delegate or
 * navigate to other screens. Answers from those screens come back through fragment result
 * listeners registered on the parent's fragment manager. Coroutines tied to the view lifecycle
 * push order, chat, settings and text-size state into the view while it is at least STARTED.
 * accept scales the page by a pager offset, and reportHeightsIfCurrent sends view heights only
 * from the selected page.
 */
package unnamed

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.calrarex.change_price_dialog.ChangePriceDialog
import com.calrarex.coremobile.LifecycleOnGlobalLayoutListener
import com.calrarex.domain.current_orders.Order
import com.calrarex.main.MainFragment
import com.calrarex.main.MainViewModel
import com.calrarex.main.order_view.OrderDetailsFragment
import com.calrarex.main.order_view.cancel_reasons.CancelReasonsFragment
import com.calrarex.main.order_view.impl.OrderViewImpl
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import java.util.Objects
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import telsanix.all.R

class OrderViewPagerItem : BaseFragment(R.layout.fragment_order_view_item), FloatCallback {
	/**
	 * Casts the parent to MainFragment on first use, so that use throws if the page sits under any
	 * other parent or has no parent yet.
	 */
	val viewModel by lazy {
		(requireParentFragment() as MainFragment).mainViewModel
	}
	/**
	 * Reads the current value of the flow at this page's position, so it is null when "psn" is
	 * past the end of the orders list.
	 */
	val currentOrder: Order?
        get() = currentOrderState?.value
    /**
     * Holds only the most recent job started by the increased-cost tip listener, so onDestroyView
     * can cancel it.
     */
    var debounceJob: Job? = null
	lateinit var settingsService: SettingsService

	/**
	 * Looks the view up on every access and throws when the fragment has no view, before
	 * onViewCreated or after onDestroyView.
	 */
	val orderView: OrderViewImpl get() = view?.findViewById<OrderViewImpl>(R.id.order_view_impl) ?: throw RuntimeException()

    // The "psn" argument is this page's position in the list of current orders
    val currentOrderState: StateFlow<Order>?
        get() = viewModel.createdOrdersDelegate().orders.value.getOrNull((arguments ?: throw RuntimeException()).getInt("psn"))?.flow

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Assigned before anything below reads it; the field is lateinit, so any access before
		// this point throws.
		settingsService = Objects.requireNonNull(
			appComponent().mainComponent.coreComponent.settingsService(),
			"Cannot return null from a non-@Nullable component method"
		)
		orderView.settingsService = settingsService
		// Copies the current value once, so later changes to the free await time do not reach this
		// view.
		orderView.freeAwaitTimeSeconds = settingsService.freeAwaitTimeSeconds().value

		orderView.increasedCostTipShowListener = {
			if (TipsPreferences.store.getBoolean("curOrder") != true) {
				viewModel.onEvent(MainViewModel.Event.ShowIncreasedCostTip())
			}
			debounceJob = CoroutineUtils.launchDelayed(viewLifecycleOwner.lifecycleScope, 500L) { }
		}

		// Observed for the whole started period, so a grant that arrives after the request in the
		// Denied branch below turns location sharing on.
		val permissionResults = observePermissions()
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				permissionResults.collect { results ->
					if (results[ACCESS_FINE_LOCATION] == PermissionState.Granted) {
						viewModel.createdOrdersDelegate().handleAction(CreatedOrdersMainViewModelDelegate.ViewAction.ShowLocationToDriver(true))
					}
				}
			}
		}

		orderView.onShowLocationChanged = { showMeToDriver ->
            when (checkPermission(ACCESS_FINE_LOCATION)) {
                PermissionState.Granted -> viewModel.createdOrdersDelegate().handleAction(CreatedOrdersMainViewModelDelegate.ViewAction.ShowLocationToDriver(showMeToDriver))
                PermissionState.Denied -> {
                    requestPermission(ACCESS_FINE_LOCATION)
                    viewModel.createdOrdersDelegate().handleAction(CreatedOrdersMainViewModelDelegate.ViewAction.ShowLocationToDriver(false))
                }
                PermissionState.PermanentlyDenied -> viewModel.createdOrdersDelegate().handleAction(CreatedOrdersMainViewModelDelegate.ViewAction.ShowLocationToDriver(false))
                else -> Unit
            }
		}
		// The result listener uses the parent as its lifecycle owner, so it outlives this page's
		// view. Registering again under the same key replaces the earlier listener, and this
		// handler ignores the result.
		orderView.changePointClickListener = { _ ->
			val simpleName = OrderViewPagerItem::class.java.simpleName
			val requestKey = "TypeAddressNewFragment::RESULT$simpleName"
			parentFragment?.let { parent ->
				parent.parentFragmentManager.setFragmentResultListener(requestKey, parent) { _, _ ->
				}
			}
			findNavController().navigateSafely(
				R.id.action_authorizedRootFragment_to_one_row_search_nav_graph,
				OneRowSearchFragment.createArgs(
					requestKey = simpleName,
					showFavorites = true,
					first = OneRowSearchFragment.SearchField(
						OneRowSearchFragment.Position.LAST, Localization.get("main", "to"), "", true
					),
					second = null, canSwap = false
				)
			)
		}
		orderView.createNewOrderClickListener = {
			viewModel.onEvent(MainViewModel.Event.CreateOneMoreOrder)
		}
		// A click while there is no order at this position does nothing.
		orderView.orderDetailsClickListener = {
			currentOrder?.let { order ->
				findNavController().navigateSafely(
					R.id.action_authorizedRootFragment_to_orderDetailsFragment, OrderDetailsFragment.createArguments(order)
				)
			}
		}
		orderView.cancelOrderClickListener = {
			// The reasons sheet answers on the fragment manager the main screen stands in, once the
			// main screen is back (its pages' views are gone while the sheet shows).
			val parent = requireParentFragment()
			parent.parentFragmentManager.setFragmentResultListener(
				CancelReasonsFragment.RESULT_TAG, parent, CancelReasonsResultListener(this)
			)
			findNavController().navigateSafely(R.id.action_authorizedRootFragment_to_cancelReasonsFragment)
		}
		orderView.changeBonusClickListener = {
			// The bonuses picker answers the amount on the fragment manager the main screen stands in.
			val parent = requireParentFragment()
			parent.parentFragmentManager.setFragmentResultListener("BonusesBottomSheet::RESULT", parent) { _, result ->
				viewModel.createdOrdersDelegate().handleAction(
					CreatedOrdersMainViewModelDelegate.ViewAction.ChangeBonuses(result.getFloat("BonusesBottomSheet::RESULT").toDouble())
				)
			}
			findNavController().navigateSafely(R.id.action_authorizedRootFragment_to_bonuses_picker_nav_graph)
		}
		orderView.setTaximeterClickListener = {
			viewModel.createdOrdersDelegate().handleAction(CreatedOrdersMainViewModelDelegate.ViewAction.SetTaximeterFromHybrid)
		}
		// Calls only when both the order and its driver are present.
		orderView.callToDriverClickListener = {
			currentOrder?.driver?.let { driver -> requireContext().callPhone(driver.phone) }
		}
		orderView.chatWithDriverClickListener = {
			currentOrder?.let { order ->
				findNavController().navigateSafely(R.id.action_authorizedRootFragment_to_chat_nav_graph, bundleOf("ORDER_ID" to order.id))
			}
		}
		orderView.driverInfoClickListener = {
			currentOrder?.driver?.let { driver ->
				findNavController().navigateSafely(
					R.id.action_authorizedRootFragment_to_currentDriverInfoFragment, bundleOf("data" to ParcelableDriver(driver))
				)
			}
		}
		orderView.changePriceClickListener = {
			currentOrder?.let { order ->
				// The change-price sheet answers on the fragment manager the main screen stands in.
				val parent = requireParentFragment()
				// The listener gets this fragment instead of a lambda.
				parent.parentFragmentManager.setFragmentResultListener("ChangePriceDialog::RESULT", parent, PriceChangeResultListener(this))
				val priceChange = settingsService.priceChangeSettings.value
				// Passes the order's added price and the step and limit from the price-change
				// settings as they stand at click time.
				findNavController().navigateSafely(
					R.id.action_authorizedRootFragment_to_change_price_dialog_nav_graph,
					ChangePriceDialog.createArguments(order.addedPrice.toFloat(), priceChange.priceStep.toFloat(), priceChange.priceLimit.toFloat())
				)
			}
		}
		// Uses a listener object that receives this fragment.
		orderView.searchNewDriverClickListener = StartDriverSearchAlertAction(this)
		orderView.alreadyGoClickListener = {
			viewModel.createdOrdersDelegate().handleAction(CreatedOrdersMainViewModelDelegate.ViewAction.NotifyDriver)
		}

		// When "psn" is out of range at view creation, no order collector starts and the view
		// never receives an order.
		currentOrderState?.let { orderFlow ->
			viewLifecycleOwner.lifecycleScope.launch {
				viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
					orderFlow.collect { order ->
						orderView.searchNewDriverEnabled = order.canSearchNewDriver
						orderView.order = order
						// Throws ClassCastException if the delegate holds any other chat dialogs
						// manager type.
						val chatDialogsManager = viewModel.createdOrdersDelegate().chatDialogsManager as TelsaNixClientChatDialogsManager
						// An order id with no entry counts as not sent, so the button stays
						// enabled. Once an entry is true, the button is disabled.
						orderView.alreadyGoEnabled = !chatDialogsManager.alreadyGoSent.value[order.id].orFalse()
						// The currency symbol is read from the balance snapshot on each order
						// emission, not when the balance changes.
						orderView.currencySymbol = settingsService.balance.value.symbol
					}
				}
			}
		}

		val ordersFlow = viewModel.createdOrdersDelegate().orders
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				ordersFlow.collect { orders ->
					orderView.newOrderCreationAvailable = orders.size < settingsService.maxOrdersCount().value
				}
			}
		}

		val positionFlow = viewModel.createdOrdersDelegate().selectedPosition
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Each change of the selected position lets whichever page now matches report its
				// heights.
				positionFlow.collect { reportHeightsIfCurrent() }
			}
		}

		val alreadyGoFlow = (viewModel.createdOrdersDelegate().chatDialogsManager as TelsaNixClientChatDialogsManager).alreadyGoSent
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				alreadyGoFlow.collect { alreadyGoSent ->
					val alreadyGo = if (currentOrder?.id != null) alreadyGoSent[currentOrder?.id].orFalse() else false
					orderView.alreadyGoEnabled = !alreadyGo
				}
			}
		}

		val progressFlow = viewModel.createdOrdersDelegate().processingStatus
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				progressFlow.collect { progress -> orderView.setProgress(progress) }
			}
		}

		val bonusChangeFlow = viewModel.features.bonusesEnabled()
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				bonusChangeFlow.collect { available -> orderView.bonusChangeAvailable = available }
			}
		}

		// Counts are keyed by order id. With no current order the lookup uses id 0, and a missing
		// entry shows 0.
		val unreadCountsFlow = UnreadMessagesCountFlow(viewModel.createdOrdersDelegate().chatDialogsManager.dialogs)
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				unreadCountsFlow.collect { counts ->
					val orderId = currentOrder?.id.intOrZero()
					orderView.notReadMessagesCount = counts[orderId].intOrZero()
				}
			}
		}

		val showLocationFlow = settingsService.isLocationSharingEnabled
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				showLocationFlow.collect { shown -> orderView.setShowLocationEnabled(shown) }
			}
		}

		val pointsEditingFlow = settingsService.orderEditingAvailability()
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				pointsEditingFlow.collect { enabled -> orderView.pointsEditingEnabled = enabled }
			}
		}

		val textSizesFlow = TextSizeProvider.textSizes()
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				textSizesFlow.collect { sizes ->
					val impl = view.findViewById<OrderViewImpl>(R.id.order_view_impl)
					// Uses the view passed to onViewCreated, not the orderView getter.
					impl.binding.largeTextView.setTextSize(sizes[TextSize.L].floatOrZero())
					impl.binding.mediumTextView.setTextSize(sizes[TextSize.M].floatOrZero())
				}
			}
		}

		LifecycleOnGlobalLayoutListener(
			view.findViewById<OrderViewImpl>(R.id.order_view_impl),
			viewLifecycleOwner
		) { reportHeightsIfCurrent() }
	}

    override fun accept(offset: Float) {
		// Offsets outside 0..1 leave the scale unchanged.
		if (offset in 0f..1f) {
			// At offset 0 the scale is 0.945, at 0.3 it is 0.975, and from 0.45 on it is capped at
			// 0.99.
			min(offset / 10f + 0.945f, 0.99f)
				.also { scale ->
					view?.scaleX = scale
					// scaleY snaps to 1 once scale reaches 0.985 (offset of about 0.4), while
					// scaleX stays at most 0.99.
					view?.scaleY = if (scale >= 0.985f) 1f else scale
				}
		}
	}

	override fun onDestroyView() {
		// Cancels the pending delayed job before the view is torn down.
		debounceJob?.cancel()
		super.onDestroyView()
	}

	// Only the page that is currently shown reports the order view heights
	fun reportHeightsIfCurrent() {
		// Compares the delegate's selected position with this page's "psn". Missing arguments
		// throw.
		val position = viewModel.createdOrdersDelegate().selectedPosition.value
		if (position == (arguments ?: throw RuntimeException()).getInt("psn")) {
			val heights = orderView.heights
			// minHeight is passed as both the first and the third value.
			viewModel.onEvent(MainViewModel.Event.OrderViewHeightsChanged(heights.minHeight, heights.maxHeight, heights.minHeight))
		}
	}

	companion object
}
