/*
 * Shows a bottom sheet with the name and start date of the promo code that the payments view model
 * currently holds. The view model is obtained in onViewCreated, and its promo code info is read
 * once, not observed, so later changes do not redraw the sheet. Each label is rendered at 80%
 * relative size above its value, separated by blank lines.
 */
package com.calrarex.payments.promocode_info

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import androidx.lifecycle.ViewModelProvider
import telsanix.all.R
import com.calrarex.payments.databinding.FragmentPromoCodeInfoDialogBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog

import unnamed.PaymentMethodsViewModel as PaymentsViewModel
import unnamed.StyledTextBuilder.Span as SpanStyle
import unnamed.append
import unnamed.buildStyledText
import unnamed.formatLocalDateTime
import unnamed.paymentsComponent
import kotlinx.datetime.toKotlinLocalDateTime

class PromoCodeInfoDialog : YandexLikeBottomSheetDialog() {

    // Bound to the dialog's content view rather than the fragment root view
    private val binding by viewBinding<PromoCodeInfoDialog, FragmentPromoCodeInfoDialogBinding> {
        FragmentPromoCodeInfoDialogBinding.bind(getChildView())
    }

    private lateinit var viewModel: PaymentsViewModel

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_promo_code_info_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is scoped to this dialog and uses the factory supplied by the payments
        // component.
        viewModel = ViewModelProvider(this, paymentsComponent().factoryProvider.get())[PaymentsViewModel::class.java]
        // Without promo code info the method returns here, so the OK button gets no listener and
        // the title and info views keep their layout defaults.
        val promoCodeInfo = viewModel.promoCodes.promoCodeInfo.value ?: return

        binding.ok.setOnClickListener {
            hide()
        }

        binding.titleView.text = "Информация о промокоде"
        binding.info.text =
            buildStyledText {
                append("Название:\n", SpanStyle.RelativeSizeSpec(.8f))
                append("${promoCodeInfo.promoName}\n\n")

                append("Дата начала действия:\n", SpanStyle.RelativeSizeSpec(.8f))
                // startDate is converted to a kotlinx LocalDateTime before formatting, and the
                // pattern yields the day, a short month name and a four-digit year.
                append("${promoCodeInfo.startDate.toKotlinLocalDateTime().formatLocalDateTime("dd MMM yyyy")}\n\n")
            }
    }
}
