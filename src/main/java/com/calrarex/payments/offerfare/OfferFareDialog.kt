/*
 * Bottom sheet dialog for entering an offered fare. It shows a price input with the user's
 * currency symbol and two static, unchecked options, Cash and Online transfer, and it closes on
 * OK. All setup happens in onViewCreated, which has to fetch the settings service before it can
 * read the balance.
 */
package com.calrarex.payments.offerfare

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPx
import com.calrarex.payments.databinding.OfferFareDialogBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DrawableSpec
import unnamed.SettingsService
import unnamed.getPaymentsViewModel
import unnamed.hideKeyboard
import unnamed.setBottomMargin
import telsanix.all.R

class OfferFareDialog : YandexLikeBottomSheetDialog() {
    private val binding by viewBinding(OfferFareDialogBinding::bind)
    private lateinit var settingsService: SettingsService

    override fun getContentLayoutId() = R.layout.offer_fare_dialog
    /**
     * The bottom offset passed by the base dialog is applied as the root's bottom margin, not as
     * padding.
     */
    override fun animateBottomPadding(bottom: Int) {
        binding.root.setBottomMargin(bottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null service from the component fails here at once with NullPointerException.
        settingsService = getPaymentsViewModel().coreComponent.dependencies.settingsService()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        binding.currencySymbol.text = settingsService.balance.value.symbol
        // The sheet gets a rounded background with 14 dp radii, and the title gets a 3 dp radius
        // on all four corners.
        binding.root.background = DrawableSpec.RoundedShape(
            tintRes = R.color.colorLightBackground,
            radius = DrawableSpec.CornerRadii(14f.dpToPx(), 14f.dpToPx())
        ).toDrawable()
        3f.dpToPx().let {
            binding.titleView.background = DrawableSpec.RoundedShape(
                tintRes = R.color.colorLightGrey4,
                radius = DrawableSpec.CornerRadii(it, it, it, it)
            ).toDrawable()
        }
        // Both rows are set as plain labels with no subtitle, icon, switch or divider, and they
        // start unchecked; no tap listener is attached to them here.
        binding.cash.setTitleText("Cash")
        binding.cash.setSubtitleText(null)
        binding.cash.setIcon(false, null)
        binding.cash.setChecked(false)
        binding.cash.setSwitchVisible(false, null)
        binding.cash.setDividerVisible(false, false)
        binding.onlineTransfer.setTitleText("Online transfer")
        binding.onlineTransfer.setSubtitleText(null)
        binding.onlineTransfer.setIcon(false, null)
        binding.onlineTransfer.setChecked(false)
        binding.onlineTransfer.setSwitchVisible(false, null)
        binding.onlineTransfer.setDividerVisible(false, false)
        binding.ok.setOnClickListener {
            dismiss()
        }
        // About 200 ms after the view is created, the price input takes focus and the keyboard is
        // then hidden. The coroutine runs in the fragment's lifecycleScope.
        lifecycleScope.launch {
            delay(200)
            binding.priceInput.requestFocus()
            activity?.hideKeyboard()
        }
    }
}
