package com.calrarex.payments.promocode_info

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.calrarex.payments.R
import com.calrarex.payments.databinding.FragmentPromoCodeInfoDialogBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog

import unnamed.PaymentsViewModel
import unnamed.StyledTextBuilder.SpanStyle
import unnamed.append
import unnamed.buildStyledText
import unnamed.formatLocalDateTime
import unnamed.paymentsComponent

class PromoCodeInfoDialog : YandexLikeBottomSheetDialog() {

    // Bound to the dialog's content view rather than the fragment root view
    private val binding by viewBinding<PromoCodeInfoDialog, FragmentPromoCodeInfoDialogBinding> {
        FragmentPromoCodeInfoDialogBinding.bind(requireContentView())
    }

    private lateinit var viewModel: PaymentsViewModel

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_promo_code_info_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = paymentsComponent().paymentsViewModel()
        // With no state yet, setup stops here and the fields below are never filled, since they
        // all read from it.
        val promoCodeInfo = viewModel.state.value ?: return

        binding.ok.setOnClickListener {
            dismiss()
        }

        binding.titleView.text = "Информация о промокоде"
        binding.info.text =
            buildStyledText {
                // Labels are drawn at 0.8 of the base text size so the values below them stand
                // out.
                append("Название:\n", SpanStyle.RelativeSizeSpec(.8f))
                append("${promoCodeInfo.promoName}\n\n")

                append("Дата начала действия:\n", SpanStyle.RelativeSizeSpec(.8f))
                // The "MMM" pattern gives the month as a short name.
                append("${promoCodeInfo.startDate.formatLocalDateTime("dd MMM yyyy")}\n\n")
            }
    }
}
