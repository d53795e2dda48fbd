/*
 * Shows a read-only bottom sheet with the details of one order, which arrives in the fragment
 * arguments as a ParcelableOrder built by createArguments. In onViewCreated, the settings service
 * is fetched from the app component first, because the price strings need its balance currency
 * symbol. Then nullable display strings are built for price, options, planned time and added
 * price. Each string decides both the text and the visibility of its title/value pair. The route
 * is listed through a non-editable OrderPointsAdapter.
 */
package com.calrarex.main.order_view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.price_calculation.Price
import com.calrarex.domain.settings.Settings
import com.calrarex.main.databinding.FragmentOrderDetailsBinding
import com.calrarex.telsanix.client.core.parcelable.ParcelableOrder
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import telsanix.all.R
import unnamed.Logger2
import unnamed.OptionValueGetter
import unnamed.OrderPointsAdapter
import unnamed.ResourcesContainer
import unnamed.SettingsService
import unnamed.createKeyedValue
import unnamed.formatDecimal
import unnamed.formatLocalDateTime
import unnamed.getMainKey
import unnamed.isWholeNumber
import unnamed.appComponent
import by.kirich1409.viewbindingdelegate.viewBinding

class OrderDetailsFragment : YandexLikeBottomSheetDialog() {

    // Binds against the dialog's content view, not the fragment root view.
    private val binding by viewBinding { _: OrderDetailsFragment ->
        FragmentOrderDetailsBinding.bind(getChildView())
    }

    override fun getContentLayoutId() = R.layout.fragment_order_details

    /**
     * This is read from the arguments under KEY_DETAILS_DATA, so callers must install a bundle
     * from createArguments before the view is created.
     */
    private val order: ParcelableOrder by createKeyedValue(KEY_DETAILS_DATA, null)

    /**
     * This is assigned at the start of onViewCreated and must not be read before then.
     */
    private lateinit var settingsService: SettingsService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        settingsService = appComponent().mainComponent.coreComponent.settingsService()

        val ord = order.order
        // This drops a redundant fraction for display, so 350.0 prints as "350", while 349.5 stays
        // "349.5".
        val roundedPriceValue = ord.price.value.let {
            if (it.isWholeNumber()) {
                it.toInt()
            } else {
                ord.price.value
            }
        }
        // A price of zero or less hides the price row. Otherwise, with a price of 350: a fixed
        // price shows "350 <symbol>". A route of two or more points shows "≈ 350 <symbol>". A
        // single point shows the localized "from" word before the amount.
        val priceStr = if (ord.price.value <= 0) {
            null
        } else if (ord.price.type === Price.PriceType.OnlyFixed) {
            "$roundedPriceValue ${settingsService.balance.value.symbol}"
        } else if (ord.points.size >= 2) {
            "≈ $roundedPriceValue ${settingsService.balance.value.symbol}"
        } else {
            "${getMainKey().getString("from")} $roundedPriceValue ${settingsService.balance.value.symbol}"
        }
        Logger2.log("Options: ${ord.options}")
        // An empty option list becomes null, which hides both option views below instead of
        // showing an empty label.
        val optionsStr = if (ord.options.isEmpty()) null else {
            ord.options.joinToString(
                separator = ",",
            ) {
                OptionValueGetter(it)
            }
        }
        val date = ord.plannedDate?.let {
            it.formatLocalDateTime(
                "dd MMMM, HH:mm"
            )
        }

        // An added price of zero or less becomes null, so its title and value are hidden.
        val addedPriceStr = ord.addedPrice.takeIf { it > 0 }?.let {
            "$it ${settingsService.balance.value.symbol}"
        }

        val bonuses = ord.bonuses

        binding.title.text = ResourcesContainer.getString("current-orders", "orderDetails")

        binding.optionsTitle.text = ResourcesContainer.getString("current-orders", "options")
        binding.routeTitle.text = ResourcesContainer.getString("core", "route")
        binding.priceTitle.text = ResourcesContainer.getString("current-orders", "cost")
        binding.addedPriceTitle.text = ResourcesContainer.getString("additional-price", "addedPrice")

        binding.routeInfo.adapter = OrderPointsAdapter(
            order = order.order,
            editable = false,
        )

        // The visibility is derived from the same null check as the text, so a title never appears
        // without its value.
        binding.addedPriceText.isVisible = addedPriceStr != null
        binding.addedPriceTitle.isVisible = addedPriceStr != null
        binding.addedPriceText.text = addedPriceStr

        binding.optionsText.isVisible = optionsStr != null
        binding.optionsTitle.isVisible = optionsStr != null
        binding.optionsText.text = optionsStr

        binding.priceText.isVisible = priceStr != null
        binding.priceTitle.isVisible = priceStr != null
        binding.priceText.text = priceStr

        binding.timeText.isVisible = date != null
        binding.timeTitle.isVisible = date != null
        binding.timeText.text = date

        // Only the visibility depends on the bonus count; the text is always set, even when the
        // title stays hidden.
        binding.bonusesUsedTitle.isVisible = bonuses > 0
        binding.bonusesUsedTitle.text = ResourcesContainer.getFormattedString("bonuses-menu", "currentBonuses", bonuses.formatDecimal(2))
    }

    companion object {

        private const val KEY_DETAILS_DATA = "order_key_details_data"

        /** The arguments of the details of [order]. */
        fun createArguments(order: Order) = bundleOf(KEY_DETAILS_DATA to ParcelableOrder(order))
    }
}
