/*
 * Shows the bottom-sheet menu of order wishes (driver comment, pre-order time, options, ordering
 * for another person and an added price) and keeps each row's subtitle and action button in step
 * with the view model's data. The view model is built from the main map's view model, which is
 * shared across the authorized nav graph, so wishes set here feed the order being made there.
 * onViewCreated first assigns the factory, then wires each row and its button to an Event, hides
 * rows by service type and settings, and collects dataFlow while the view is started. onEvent
 * turns each Event into navigation to a dialog, registering a result listener first where the
 * dialog returns a value.
 */
package com.calrarex.order_wishes.wishes

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.domain.settings.Settings
import com.calrarex.order_wishes.databinding.FragmentOrderWishesMenuBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import java.time.LocalDate
import kotlin.time.Duration
import kotlinx.coroutines.launch
import kotlinx.datetime.toJavaLocalDate
import telsanix.all.R
import unnamed.OrderWishesViewModel
import unnamed.ResourcesContainer
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.calrarex.main.MainViewModel
import com.calrarex.order_wishes.add_comment.AddCommentForDriverDialog
import unnamed.AddCommentResultListener
import unnamed.Logger
import unnamed.OrderForAnotherPersonResultListener
import com.calrarex.order_wishes.order_for_friend.OrderForAnotherPersonFragment
import unnamed.ChangePriceResultListener
import com.calrarex.change_price_dialog.ChangePriceDialog
import kotlinx.datetime.toJavaLocalDateTime
import unnamed.getAppComponent
import unnamed.navigateSafely
import unnamed.formatDecimal
import unnamed.formatLocalDateTime
import unnamed.getOrderWishesKey

class OrderWishesMenu : YandexLikeBottomSheetDialog() {

	// Binds the dialog's content view rather than the fragment root.
	private val binding by viewBinding { _: OrderWishesMenu -> FragmentOrderWishesMenuBinding.bind(getChildView()) }

	/**
	 * Created lazily on first read through factory, so it must not be read before onViewCreated
	 * assigns factory; an earlier read throws because the lateinit is still unset.
	 */
	val viewModel by viewModels<OrderWishesViewModel> { factory }

	/** The order being made is the main map's, shared through the authorized graph. */
	private val mainViewModel: MainViewModel by navGraphViewModels(R.id.authorized_nav_graph) {
		// The delegate scopes the instance to the authorized graph's back stack entry, so
		// fragments in that graph get the same main view model.
		getAppComponent().mainComponent.viewModelFactory.get()
	}
	override fun getContentLayoutId(): Int {
		return R.layout.fragment_order_wishes_menu
	}

	/**
	 * Assigned in onViewCreated; the viewModels delegate reads it only when viewModel is first
	 * used.
	 */
	lateinit var factory: ViewModelProvider.Factory

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Must stay ahead of every use of viewModel below, since that first use builds the view
		// model from this factory.
		factory = OrderWishesViewModel.Factory(mainViewModel, getAppComponent().dispatcherRepositoryProvider.get())
		binding.run {
			regulator.icon?.apply { setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary)) }
			slideOffsetListener = {}
			sheetLocked = true
			// Each row and its action button send the same event, so either tap opens the same
			// dialog.
			commentForDriverMenuItem.setOnClickListener {
				onEvent(
					Event.ShowCommentAction(getString(R.string.comment), "", null, false)
				)
			}
			regulator.title?.text = ResourcesContainer.getString("additional-price", "additionalPriceAction")
			commentForDriverMenuItem.title?.text = getOrderWishesKey().getString("comment")
			orderForFriendItem.title?.text = getOrderWishesKey().getString("orderAnotherPerson")
			titleView.text = getOrderWishesKey().getString("orderWishes")
			preOrderMenuItem.setOnClickListener {
				onEvent(Event.ShowAdjustPreOrderDialog)
			}
			orderForFriendItem.setOnClickListener {
				onEvent(Event.ShowOrderForFriendDialog)
			}
			regulator.setOnClickListener {
				// The dialog starts from regulatedInput's current value, not from dataFlow's
				// addedPrice.
				onEvent(Event.ShowPriceChange(viewModel.regulatedInput.value, viewModel.orderParams.priceStep))
			}
			// Shown only when price changing is enabled and the service type is not Ambulance;
			// both are read once here, so a later change shows only when the view is created
			// again.
			regulator.visibility =
				if (viewModel.settings.priceChangeSettings.value.isEnabled && viewModel.serviceType() != Settings.ServiceType.Ambulance)
					View.VISIBLE
				else
					View.GONE
			orderForFriendItem.visibility =
				if (viewModel.serviceType() != Settings.ServiceType.Ambulance)
					View.VISIBLE
				else
					View.GONE
			regulator.fab?.setOnClickListener {
				onEvent(Event.ShowPriceChange(viewModel.regulatedInput.value, viewModel.orderParams.priceStep))
			}
			// For Ambulance the options row is relabelled as the call reason; its click still
			// opens the options screen.
			optionsItem.title?.text = if (viewModel.serviceType() == Settings.ServiceType.Ambulance) getOrderWishesKey().getString("callReason") else getOrderWishesKey().getString("options")
			preOrderMenuItem.fab?.setOnClickListener {
				onEvent(Event.ShowAdjustPreOrderDialog)
			}
			// Pre-ordering is hidden when no pre-order period is configured.
			preOrderMenuItem.visibility = if (viewModel.settings.timeSettings().value.preOrderPeriod == Duration.ZERO)
				View.GONE
			else
				View.VISIBLE
			commentForDriverMenuItem.fab?.setOnClickListener {
				onEvent(
					Event.ShowCommentAction(getString(R.string.comment), "", null, false)
				)
			}
			optionsItem.setOnClickListener {
				onEvent(Event.ShowAddOptions(viewModel.serviceType()))
			}
			optionsItem.fab?.setOnClickListener {
				onEvent(Event.ShowAddOptions(viewModel.serviceType()))
			}
			orderForFriendItem.fab?.setOnClickListener {
				onEvent(Event.ShowOrderForFriendDialog)
			}
			viewModel.apply {
				viewLifecycleOwner.lifecycleScope.launch {
					viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
						// repeatOnLifecycle cancels this collection when the view drops below
						// STARTED and restarts it on return; each emission rewrites every row.
						dataFlow.collect {
							it.run {
								commentForDriverMenuItem.subtitle?.apply {
									// An empty comment hides both the subtitle and the action
									// button.
									visibility = if (comment.isEmpty()) View.GONE else View.VISIBLE
								}
								commentForDriverMenuItem.fab?.apply {
									visibility = if (comment.isEmpty()) View.GONE else View.VISIBLE
								}
								commentForDriverMenuItem.subtitle?.text = comment
								regulator.fab?.apply {
									// Only an exact 0.0 counts as no added price: 50.0 shows
									// subtitle and button, 0.0 hides both, though the subtitle
									// text is still set.
									this.visibility = if (addedPrice == 0.0) View.GONE else View.VISIBLE
								}
								regulator.subtitle?.apply {
									this.visibility = if (addedPrice == 0.0) View.GONE else View.VISIBLE
								}
								regulator.subtitle?.text = getOrderWishesKey().getFormattedString("addedPrice", addedPrice.formatDecimal(2))
								with(preOrderTime) {
									preOrderMenuItem.title?.text = getOrderWishesKey().getString("preOrderTitle")
									preOrderMenuItem.subtitle?.apply {
										// this@with is preOrderTime; null means no pre-order, so
										// subtitle and button are hidden.
										this.visibility = if (this@with == null) View.GONE else View.VISIBLE
									}
									// Times on today's date, by the device's LocalDate.now(), show
									// only hours and minutes, such as 18:30; other dates also show
									// the day number and full month name before the time.
									preOrderMenuItem.subtitle?.text = this?.let {
										it.formatLocalDateTime(
											if (it.date.toJavaLocalDate() == LocalDate.now()) "HH:mm" else "dd MMMM, HH:mm"
										)
									}
									preOrderMenuItem.fab?.apply {
										this.visibility = if (this@with == null) View.GONE else View.VISIBLE
									}
								}
								optionsItem.let {
									// Titles joined with ", ": options titled A and B give "A, B";
									// an empty list gives "" and hides subtitle and button.
									val options = optionsList.joinToString(", ") { option -> option.title }
									it.fab?.apply {
										this.visibility = if (options.isEmpty()) View.GONE else View.VISIBLE
									}
									it.subtitle?.apply {
										this.visibility = if (options.isEmpty()) View.GONE else View.VISIBLE
									}
									it.subtitle?.text = options
								}
								forFriend.let {
									orderForFriendItem.fab?.apply {
										// A null or empty name means no other person is set for
										// the order.
										this.visibility = if (it.name.isNullOrEmpty()) View.GONE else View.VISIBLE
									}
									orderForFriendItem.subtitle?.apply {
										this.visibility = if (it.name.isNullOrEmpty()) View.GONE else View.VISIBLE
									}
									orderForFriendItem.subtitle?.text = it.name
								}
							}
						}
					}
				}
			}
		}
	}

	/** What the menu's rows ask for: each opens its wish's own dialog. */
	sealed class Event {
		/** The comment to the driver, under [title]; the dialog starts from the comment made so far. */
		class ShowCommentAction(val title: String, val defaultText: String, val hint: String?, val isRequired: Boolean) : Event()
		/**
		 * Opens the pre-order picker, which starts from the current pre-order time if one is set.
		 */
		object ShowAdjustPreOrderDialog : Event()
		object ShowOrderForFriendDialog : Event()
		/**
		 * The service type reaches the options screen under SERVICE_TYPE.
		 */
		class ShowAddOptions(val serviceType: Settings.ServiceType) : Event()
		/**
		 * Both values are converted to Float for the price dialog, along with the order's price
		 * limit.
		 */
		class ShowPriceChange(val addedPrice: Double, val priceStep: Double) : Event()
	}

	/**
	 * Every branch except ShowAddOptions registers a result listener on the parent fragment
	 * manager before navigating, tied to this fragment's lifecycle; setting a listener again for
	 * the same key replaces the old one, so repeated taps don't stack listeners.
	 */
	private fun onEvent(event: Event) {
		when (event) {
			is Event.ShowCommentAction -> {
				parentFragmentManager.setFragmentResultListener(AddCommentForDriverDialog.TARGET_KEY, this, AddCommentResultListener(this))
				// The dialog gets the current comment under "ac", or the event's default text when
				// the comment is empty.
				findNavController().navigateSafely(
					R.id.action_orderWishesMenu_to_addCommentForDriverDialog,
					bundleOf("ac" to viewModel.dataFlow.value.comment.ifEmpty { event.defaultText }),
				)
			}
			is Event.ShowAdjustPreOrderDialog -> {
				// The result is read under the same key as the request and cast to
				// java.time.LocalDateTime before being stored as the pre-order time.
				parentFragmentManager.setFragmentResultListener("PreOrderFragment::RESULT", this) { _, result ->
					viewModel.setPreOrderTime(result.getSerializable("PreOrderFragment::RESULT") as java.time.LocalDateTime)
				}
				// INITIAL_DATE_PRE is null when no pre-order is set.
				findNavController().navigateSafely(
					R.id.action_orderWishesMenu_to_preOrderFragment,
					bundleOf("INITIAL_DATE_PRE" to viewModel.dataFlow.value.preOrderTime?.toJavaLocalDateTime()),
				)
			}
			is Event.ShowPriceChange -> {
				parentFragmentManager.setFragmentResultListener("ChangePriceDialog::RESULT", this, ChangePriceResultListener(this))
				findNavController().navigateSafely(
					R.id.action_orderWishesMenu_to_change_price_dialog_nav_graph,
					ChangePriceDialog.createArguments(event.addedPrice.toFloat(), event.priceStep.toFloat(), viewModel.orderParams.priceLimit.toFloat()),
				)
			}
			is Event.ShowOrderForFriendDialog -> {
				parentFragmentManager.setFragmentResultListener(OrderForAnotherPersonFragment.RESULT_KEY, this, OrderForAnotherPersonResultListener(this))
				findNavController().navigateSafely(R.id.action_orderWishesMenu_to_orderForAnotherPersonFragment)
			}
			is Event.ShowAddOptions -> findNavController().navigateSafely(R.id.action_orderWishesMenu_to_optionsFragment, bundleOf("SERVICE_TYPE" to event.serviceType))
		}
	}
}
