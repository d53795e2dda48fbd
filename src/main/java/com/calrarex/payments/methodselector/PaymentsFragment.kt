/*
 * A bottom sheet that shows the user's payment methods, bonuses and promo code info, and lets them
 * choose a method, add a card, spend bonuses or open a card's actions. State flows in one
 * direction: flows from the screen's view model are collected into the views, and click lambdas
 * send choices back to the view model, to navigation or to the shared main view model. Child
 * dialogs answer through fragment result listeners on the parent fragment manager, and each
 * listener is registered before navigating so that the answer is not missed. The factory field
 * must be set before the screen's view model is first read.
 */
package com.calrarex.payments.methodselector

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.calrarex.main.MainViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.payments.cardactions.CardActionsFragment
import com.calrarex.payments.databinding.PaymentMethodDialogBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import com.calrarex.telsanix.client.core.widgets.YandexLikeWebViewDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.DrawableSpec
import unnamed.ResourcesContainer
import unnamed.PaymentMethodsViewModel
import unnamed.PaymentsService
import unnamed.TextSize
import unnamed.TextSizeProvider
import unnamed.VoidResult
import unnamed.navigateTo
import unnamed.orZero
import unnamed.paymentsComponent
import unnamed.getAppComponent
import unnamed.putPair as put
import unnamed.setStartDrawable
import telsanix.all.R

class PaymentsFragment : YandexLikeBottomSheetDialog() {

    /**
     * The binding delegate below binds to whatever view this layout inflates, so the two must stay
     * matched.
     */
    override fun getContentLayoutId(): Int = R.layout.payment_method_dialog

    /**
     * The viewModels lambda reads this on the first access of viewModel, so reading viewModel
     * before the assignment in onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: PaymentMethodsViewModel by viewModels { viewModelFactory }
    private val binding: PaymentMethodDialogBinding by viewBinding(PaymentMethodDialogBinding::bind)

    /** The order being made is the main map's, shared through the authorized graph. */
    private val mainViewModel: MainViewModel by navGraphViewModels(R.id.authorized_nav_graph) {
        // navGraphViewModels scopes the instance to the authorized graph's back stack entry, so it
        // lives while that graph is on the stack. Opening this sheet outside that graph fails when
        // the property is first read.
        getAppComponent().mainComponent.viewModelFactory.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned before any collector or click lambda touches viewModel.
        viewModelFactory = paymentsComponent(this).factoryProvider.get()
        sheetLocked = true
        slideOffsetListener = { }

        binding.titleView.text = ResourcesContainer.getLocalizer("payments").getString("title")

        binding.addCard.divider.isVisible = false
        binding.addCard.textView.text = ResourcesContainer.getLocalizer("payments").getString("addCard")
        // Puts a 24-size plus icon, tinted with the primary icon colour, at the start of the
        // add-card text.
        binding.addCard.textView.setStartDrawable(
            DrawableSpec.ResourceIcon(
                R.drawable.ic_plus,
                R.color.colorIconPrimary,
                DrawableSpec.IconSize.size24
            ).toDrawable()
        )

        // A method is already applied when its row is clicked, so OK only closes the sheet.
        binding.ok.setOnClickListener {
            hide()
        }

        // Each collector runs only while the view is at least STARTED. It is cancelled on stop and
        // restarted on start, so no updates reach a stopped view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The whole promo row is set up again on every emission, including its click
                // listener. A null value hides the row.
                viewModel.promoCodes.promoCodeInfo.collect { promo ->
                    binding.newSystemPromoCodeInfo.isVisible = promo != null
                    binding.newSystemPromoCodeInfo.setIcon(false, null)
                    binding.newSystemPromoCodeInfo.setSubtitle(null)
                    binding.newSystemPromoCodeInfo.setTitle(
                        ResourcesContainer.getLocalizer("payments").getFormattedString("left", (if (promo != null) 0.0 else null).orZero().toString())
                    )
                    binding.newSystemPromoCodeInfo.setDividerVisible(false, false)
                    binding.newSystemPromoCodeInfo.setSwitchVisible(false, null)
                    binding.newSystemPromoCodeInfo.setEndIcon(
                        true,
                        DrawableSpec.ResourceIcon(
                            R.drawable.ic_info_outline_black_24dp,
                            size = DrawableSpec.IconSize.size24
                        ).toDrawable()
                    )
                    binding.newSystemPromoCodeInfo.setOnClickListener {
                        findNavController().navigateTo(R.id.action_paymentsFragment_to_promoCodeInfoDialog)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // One flag drives both the spinner and the background overlay, so they always
                // appear and disappear together.
                viewModel.loadingState.collect { progress ->
                    binding.progress.isVisible = progress
                    binding.background.isVisible = progress
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The list, the bonuses and the selection reach mainView through three separate
                // collectors, so they can arrive in any order.
                viewModel.paymentMethods.collect { methods -> binding.mainView.setMethods(methods) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.bonusesBalance.collect { bonuses -> binding.mainView.setBonuses(bonuses) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectedPaymentMethod.collect { selectedMethod ->
                    binding.mainView.setSelectedMethod(selectedMethod)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The add-card row is shown only while pinEnabled emits true.
                viewModel.pinEnabled.collect { visible ->
                    binding.addCard.root.isVisible = visible
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { result ->
                    when (result) {
                        is PaymentMethodsViewModel.Result.Failure -> {
                            // A second registration under the same key replaces the first. Because
                            // this fragment is passed as the lifecycle owner, the listener is
                            // removed when the fragment is destroyed. Unlike the other listeners,
                            // it is not cleared after firing.
                            parentFragmentManager.setFragmentResultListener(
                                "YandexLikeWebViewDialog::ON_DISMISS",
                                this@PaymentsFragment
                            ) { _, bundle ->
                                bundle.getParcelable<VoidResult>("YandexLikeWebViewDialog::ON_DISMISS")
                                    ?: throw IllegalStateException("Fragment result value with key YandexLikeWebViewDialog::ON_DISMISS is null or is not void result")
                                // This runs only after the web view dialog posts a VoidResult
                                // under the same key as the request. Without one, the line above
                                // throws IllegalStateException before the service is told that
                                // card adding is done.
                                viewModel.paymentsService.handleAction(PaymentsService.Action.CardAddingCompleted)
                            }
                            findNavController().navigateTo(
                                R.id.action_paymentsFragment_to_yandexLikeWebViewDialog,
                                YandexLikeWebViewDialog.newInstance(result.message)
                            )
                        }

                        is PaymentMethodsViewModel.Result.Error -> {
                            // An Error only shows its message in an info dialog and sends nothing
                            // back.
                            findNavController().navigateTo(
                                R.id.action_paymentsFragment_to_yandexLikeInfoDialog,
                                YandexLikeInfoDialog.createArguments(result.message)
                            )
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                TextSizeProvider.textSizes().collect {
                    // Both texts follow the L size and are updated again each time the sizes flow
                    // emits.
                    binding.addCard.textView.textSize = it[TextSize.L].orZero()
                    binding.ok.textSize = it[TextSize.L].orZero()
                }
            }
        }

        binding.addCard.root.setOnClickListener {
            viewModel.openCardAdding()
        }

        binding.mainView.bonusesClick = {
            // The listener removes itself on the first result, so each bonuses click refreshes at
            // most once. It is set before navigating so the result is caught. The amount picked
            // pays part of the order being made.
            parentFragmentManager.setFragmentResultListener("BonusesBottomSheet::RESULT", this) { key, result ->
                parentFragmentManager.clearFragmentResultListener(key)
                viewModel.refreshBonuses()
                // The amount is read under the request key itself, so the picker must put a float
                // there. Bundle.getFloat gives 0f for a missing entry, which becomes 0.0, and 150f
                // becomes 150.0.
                mainViewModel.onEvent(MainViewModel.Event.SetBonusAmount(result.getFloat(key).toDouble()))
            }
            findNavController().navigateTo(R.id.action_paymentsFragment_to_bonuses_picker_nav_graph)
        }

        binding.mainView.methodClick = { method ->
            if (method is PaymentMethod.GooglePay || method is PaymentMethod.Card || method is PaymentMethod.PinCode) {
                // For PinCode, the selector screen is opened and the method is also passed on
                // through the code below, which with the empty text selects it at once.
                if (method is PaymentMethod.PinCode) {
                    findNavController().navigateTo(R.id.action_paymentsFragment_to_pinCodeSelector)
                }
                // A non-empty pin text means a confirmation dialog comes first, and the method is
                // selected only once that dialog posts its result. An empty pin text selects the
                // method at once through the elvis branch.
                // Nothing in the app sets a confirmation title for these methods, so none is asked.
                "".takeIf { pinText -> pinText.isNotEmpty() }
                    ?.also { pinText ->
                        parentFragmentManager.setFragmentResultListener(
                            "YandexLikeAlertDialog::RESULT",
                            this
                        ) { key, _ ->
                            parentFragmentManager.clearFragmentResultListener(key)
                            // Any result under the alert key selects the method. The result bundle
                            // is never read, so both answers lead here.
                            viewModel.selectPaymentMethod(method)
                        }
                        findNavController().navigateTo(
                            R.id.action_paymentsFragment_to_yandexLikeAlertDialog,
                            Bundle(0).apply {
                                put("YES_TEXT" to ResourcesContainer.getString("core", "yes"))
                                put("NO_TEXT" to ResourcesContainer.getString("core", "no"))
                                put("TITLE" to pinText)
                                // These entries replace the yes/no texts put above
                                put("YES_TEXT" to "OK")
                                put("NO_TEXT" to ResourcesContainer.getString("core-actions", "cancel"))
                            })
                    } ?: viewModel.selectPaymentMethod(method)
            } else {
                // Method types other than the three checked above are selected straight away, with
                // no dialog.
                viewModel.selectPaymentMethod(method)
            }
        }

        // Despite the lambda's name, this opens the card actions screen with the method as its
        // arguments and does not delete anything here.
        binding.mainView.cardDeleteClick = { method ->
            findNavController().navigateTo(
                R.id.action_paymentsFragment_to_cardActionsFragment,
                CardActionsFragment.createArgs(method)
            )
        }

    }

}
