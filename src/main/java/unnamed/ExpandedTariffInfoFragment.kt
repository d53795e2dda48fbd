/*
 * Shows one car class's expanded page in a pager: its image, name, description, option counters, a
 * live price and an order button. A NewOrderViewModel built for this page's position supplies the
 * class, its prices and the order state. A MainViewModel scoped to the authorized nav graph holds
 * the order and selected class shared with the main map. onViewCreated draws the static content,
 * adds the counter views once, then collects several flows while STARTED; each emission re-runs
 * updateOrderButton or setPriceText. The enabled order button only calls setEmptyParcelableResult
 * with the "ExpandedTariffPagerFrag::ORDER_CLICK" key and does not create the order here.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPx
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.price_calculation.Price
import com.calrarex.domain.settings.Settings
import androidx.core.content.ContextCompat as ColorCompat
import androidx.core.content.ContextCompat as ColorStateListCompat
import com.bumptech.glide.Glide as ImageLoading
import com.calrarex.main.MainViewModel
import androidx.navigation.navGraphViewModels
import com.romainpiel.shimmer.Shimmer
import com.romainpiel.shimmer.ShimmerTextView
import kotlinx.coroutines.launch
import telsanix.all.R

class ExpandedTariffInfoFragment : Fragment(R.layout.pager_fragment_expanded_tariff_info) {

    companion object {
        /**
         * Built from the companion's class name plus "_position", so the key carries this class's
         * name.
         */
        private val ARG_POSITION_KEY = ExpandedTariffInfoFragment.Companion::class.java.name + "_position"
    }

    /**
     * Page index handed to the view model factory as carClassIndex.
     */
    private val position: Int by createKeyedValue(ARG_POSITION_KEY, null)
    /**
     * The factory lambda runs on first access of viewModel, so factory must be assigned before
     * then.
     */
    private val viewModel: NewOrderViewModel by viewModels {
        factory.create(position)
    }
    /**
     * Assigned as the first step of onViewCreated; touching viewModel before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var factory: NewOrderViewModel.NewOrderViewModelFactory.FactoryCreator

    /** The main map's order being made, shared through the authorized graph. */
    private val mainViewModel: MainViewModel by navGraphViewModels(R.id.authorized_nav_graph) {
        getAppComponent().mainComponent.viewModelFactory.get()
    }
    private val binding: PagerFragmentExpandedTariffInfoBinding by viewBinding({ fragment: ExpandedTariffInfoFragment ->
        PagerFragmentExpandedTariffInfoBinding.bind(fragment.requireView())
    })
    /**
     * Guards against adding the option counter views twice; onDestroyView resets it because a
     * recreated view has none.
     */
    private var optionsAdded = false
    /**
     * One shimmer is shared by every setPriceText call, which checks isAnimating before starting
     * it.
     */
    private val shimmer = Shimmer()

    @SuppressLint("SetTextI18n")
    private fun refreshPriceVisibility() {
        val classId = viewModel.selectedCarClass.id
        updateOrderButton()
        if (mainViewModel.selectedCarClass.value?.id == classId) {
            setPriceText(binding.currentPrice, getSelectedPrice())
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshPriceVisibilityOnList() {
        val classId = viewModel.selectedCarClass.id
        if (mainViewModel.selectedCarClass.value?.id == classId) {
            setPriceText(binding.currentPrice, getSelectedPrice())
        }
    }

    /**
     * Recomputes enabled state, tint, text and click listener together from the account, order,
     * settings and error state.
     */
    private fun updateOrderButton() {
        val isBlocked = viewModel.accountState.value?.blockReason != null
        val isStartPoint = viewModel.currentOrder.value.scheduledTime != null
        val canMakeUnpurchasableOrder: Boolean =
            viewModel.orderState.value.status != PriceCalculation.State.Status.NONE
        val isOverwriteNeeded = viewModel.currentSettings != Settings.OrderCreationPolicy.DoesNotAllowed
        val isMakeUnpurchasable =
            viewModel.currentSettings != Settings.OrderCreationPolicy.Allowed
        // Any one of the three allows ordering. Example: policy DoesNotAllowed, status NONE and no
        // scheduled time give false, so the button is disabled and light grey.
        val canMakeOrder = canMakeUnpurchasableOrder || isStartPoint || isOverwriteNeeded
        binding.createOrder.isEnabled = !isBlocked && canMakeOrder
        binding.createOrder.isAllCaps = false
        // "Cannot order" is checked first, so a blocked account that also cannot order still gets
        // light grey, not colorDisabled.
        binding.createOrder.backgroundTintList = ColorStateListCompat.getColorStateList(requireContext(),
            if (!canMakeOrder) R.color.colorLightGrey
            else if (!isBlocked) R.color.colorPrimary
            else R.color.colorDisabled)
        binding.createOrder.setRippleColor(ColorStateListCompat.getColorStateList(requireContext(), R.color.colorPrimaryRipple))
        val errorMessage = viewModel.errorMessage.value

        binding.createOrder.setTextColor(
            ColorCompat.getColor(requireContext(),
                if (!isBlocked && errorMessage.isNullOrEmpty()) R.color.colorText
                else R.color.colorLightBackground))
        // Text priority: an error message wins, then noMatchingDrivers (status NONE under a policy
        // other than Allowed), then the blocked notice, else the plain order label.
        val buttonText: CharSequence = when {
            !errorMessage.isNullOrEmpty() -> errorMessage
            !canMakeUnpurchasableOrder && isMakeUnpurchasable -> getMainKey().getString("noMatchingDrivers")
            isBlocked -> getMainKey().getString("youAreBlocked")
            else -> ResourcesContainer.getString("core-actions", "order")
        }

        // The warning suffix appears only under AllowedWithWarning with status NONE and no
        // scheduled time.
        val addText =
            if (viewModel.currentSettings == Settings.OrderCreationPolicy.AllowedWithWarning && !canMakeUnpurchasableOrder && !isStartPoint) {
                "(${getMainKey().getString("forceCreateOrder")})"
            }
            else ""
        binding.createOrder.also {
            if (addText.isEmpty()) {
                // The top inset is removed only for the single-line text.
                binding.createOrder.setInsetTop(0)
                it.text = buttonText
            } else {
                // Second line is shown smaller and greyed out
                val text = "$buttonText\n$addText"
                val spannable = SpannableString(text)
                // Both spans start after the newline. Example: buttonText "Order" (length 5)
                // styles from index 6 to the end.
                spannable.setSpan(ForegroundColorSpan(ColorCompat.getColor(
                    requireContext(), R.color.colorDarkGrey2)),
                    buttonText.length + 1,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(RelativeSizeSpan(0.75f),
                    buttonText.length + 1,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.text = spannable
            }
        }

        // With no listener the button does nothing, even though isEnabled is false only when
        // blocked or unable to order.
        binding.createOrder.setOnClickListener(
            if (canMakeOrder && !isBlocked && errorMessage.isNullOrEmpty()) View.OnClickListener {
                setEmptyParcelableResult("ExpandedTariffPagerFrag::ORDER_CLICK")
            } else null)
    }

    /**
     * Takes the first order option whose carClass equals this page's class, or Price.EMPTY when
     * none matches.
     */
    private fun getSelectedPrice(): Price {
        val carClass = viewModel.selectedCarClass
        return viewModel.orderOptions.value.find {
            it.carClass == carClass
        }?.price ?: Price.EMPTY
    }

    @SuppressLint("SetTextI18n")
    private fun setPriceText(textVw: ShimmerTextView, price: Price) {
        // A zero or negative price clears the text, stops the shimmer and removes the bonus icon.
        if (price.basicPrice <= 0.0) {
            textVw.text = ""
            shimmer.cancel()
            textVw.setCompoundDrawableBeforeText(null)
            return
        }
        // A null isPriceCalculating counts as not loading.
        val shouldLoadPrice = viewModel.isPriceCalculating.value ?: false
        // The currency symbol comes from the settings service's balance.
        val currency = viewModel.settingsService.balance.value.symbol
        val cost = viewModel.currentOrder.value.addedPrice
        val bonusValue = viewModel.currentOrder.value.bonusAmount
        if (shouldLoadPrice) {
            if (!shimmer.isAnimating) shimmer.start(textVw)
        }
        else
            shimmer.cancel()
        // The HTML font colour is written without the alpha channel
        val bonusColor = requireContext().resources.getString(R.color.colorGreen).replace("#ff", "#")
        val meetingKey = getMainKey().getString("from")
        // A whole bonus is converted with toInt so it prints without a decimal part, e.g. 5.0
        // becomes 5.
        val bonus: Number = if (bonusValue.isWholeNumber()) bonusValue.toInt() else bonusValue

        // calculatedPrice is used when positive, else basicPrice, then addedPrice is added.
        // Example: basic 300, calculated 0, added 50 gives 350.
        val finalCost = (if (price.calculatedPrice > 0.0) price.calculatedPrice else price.basicPrice) + cost
        val final: Number = if (finalCost.isWholeNumber()) finalCost.toInt() else finalCost
        val bonusText =
            "<font color=$bonusColor>$bonus</font>"
        textVw.text =
            buildString {
                append(when {
                    // Minimal prefixes the "from" string, NotFixed prefixes ≈, any other type
                    // shows the bare amount.
                    price.type == Price.PriceType.Minimal -> "$meetingKey $final$currency"
                    price.type == Price.PriceType.NotFixed -> "\u2248$final$currency"
                    else -> "$final$currency"
                }
                )
                // A zero bonus adds no bonus text and removes the bonus icon.
                if (bonus.toDouble() != 0.0) {
                    append(" + $bonusText")
                    textVw.setCompoundDrawableBeforeText(DrawableSpec.ResourceIcon(
                        R.drawable.ic_bonus, R.color.colorGreen, DrawableSpec.IconSize.size16).toDrawable())
                    textVw.compoundDrawablePadding = 2.dpToPxInt()
                }
                else
                    textVw.setCompoundDrawableBeforeText(null)
            }.let {
                Logger2.log("Setting price text to car class: $it")
                // API 24 and later use the flagged overload, older ones the single-argument one;
                // both turn the font tag into coloured text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                else Html.fromHtml(it)
            }
    }

    override fun onDestroyView() {
        // Stopping the shimmer here keeps it from animating a view that is gone.
        super.onDestroyView()
        optionsAdded = false
        shimmer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before anything reads viewModel, since its lazy factory reads this.
        factory = object : NewOrderViewModel.NewOrderViewModelFactory.FactoryCreator {
            override fun create(carClassIndex: Int) = NewOrderViewModel.NewOrderViewModelFactory(mainViewModel, mainViewModel,
                getAppComponent().accountServiceProvider.get(), getAppComponent().dispatcherRepositoryProvider.get(), carClassIndex)
        }
        binding.background.background = DrawableSpec.RoundedShape(
            R.color.colorLightBackground,
            radius = DrawableSpec.CornerRadii(12F.dpToPx(), 12F.dpToPx())
        ).toDrawable()
        // Each new view starts scrolled to the top.
        binding.nestedScroll.scrollTo(0, 0)

        val selectOrderButtonName =
            viewModel.currentOrder
        // Every change to the current order re-renders the button and, for the selected class, the
        // price.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                selectOrderButtonName.collect {
                    refreshPriceVisibility()
                }
            }
        }
        val carClass = viewModel.selectedCarClass
        // Loads the class image; Glide ties the request to this fragment's lifecycle.
        ImageLoading.with(this).load(carClass.imageURL).into(binding.image)

        binding.tariffName.text = carClass.name

        binding.description.text = carClass.description
        refreshPriceVisibility()
        val options = carClass.options
        val context = context
        // Counters are added only when there are options, they were not yet added, and a context
        // exists.
        if (!options.isEmpty() && !optionsAdded && context != null) {
            // The price line is hidden whenever counters are added.
            binding.currentPrice.visibility = View.GONE
            // Chains the counters: the first is constrained below the image, each later one below
            // the previous counter.
            var viewId = R.id.image
            options.forEach {
                when (val type = it.type) {
                    is CarClass.Option.Type.Counter -> {
                        val haveId = ViewCompat.generateViewId()
                        CarClassOptionCounter(context).apply {
                            id = haveId
                            setupCounterItem(type)
                            // Zero width with start and end constrained to the parent makes the
                            // counter fill the width.
                            layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                                topMargin = 8.dpToPxInt()
                                topToBottom = viewId
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                            viewId = haveId
                            // Restores the value already chosen for this option in the current
                            // order, if any.
                            viewModel.currentOrder.value.selectedOptions.find { options ->
                                options.id == it.id
                            }?.let {
                                setCurrentValue(it.value.toInt())
                            }
                            this@ExpandedTariffInfoFragment.binding.nestedScrollRoot.addView(this)
                            // The listener is attached only after the restored value is set.
                            valueChangeListener = OptionValueChangeListener(viewModel, it)
                        }
                    }
                    else -> {}
                }
            }
            optionsAdded = true
        }
        // Draws the button and price once before any flow emits.
        refreshPriceVisibility()
        refreshPriceVisibilityOnList()
        setPriceText(binding.currentPrice, getSelectedPrice())
        val newPrices = viewModel.orderOptions
        // New prices refresh the price only; the button is not recomputed here.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                newPrices.collect {
                    refreshPriceVisibilityOnList()
                }
            }
        }
        val loadNewPrice = viewModel.isPriceCalculating
        // Unlike the other collectors, this one rewrites the price without checking that this
        // class is selected, so the shimmer tracks loading on every page.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadNewPrice.collect {
                    setPriceText(binding.currentPrice, getSelectedPrice())
                }
            }
        }
        val errorMessage = viewModel.errorMessage
        // Each error change is logged with this page's position and re-renders the button.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                errorMessage.collect {
                    Logger2.log("carClassesOrderButtonText for position $position: $it")
                    updateOrderButton()
                }
            }
        }
        val blockedState = viewModel.accountState
        // Account changes, such as a block reason appearing, re-render the button.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                blockedState.collect {
                    updateOrderButton()
                }
            }
        }
        val canOrderState = viewModel.orderState
        // Price-calculation status changes decide whether ordering is possible, so the button is
        // re-rendered.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                canOrderState.collect {
                    updateOrderButton()
                }
            }
        }
    }

}
