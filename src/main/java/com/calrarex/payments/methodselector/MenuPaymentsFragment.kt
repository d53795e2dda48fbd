/*
 * Runs the payment-method menu screen, which binds one custom main view, a toolbar and an add-card
 * button to a PaymentMethodsViewModel. onViewCreated first fetches the view-model factory, then
 * starts one coroutine per view-model flow: bonuses balance, selected method, method list, PIN
 * flag, loading state and one-off events. Each collection runs only while the view lifecycle is at
 * least STARTED and begins again when it returns there. Clicks either call the view model or
 * navigate to the bonuses, PIN, card-action and dialog destinations. Where a destination returns a
 * result, a listener is registered on the parent fragment manager before navigating.
 */
package com.calrarex.payments.methodselector

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.payments.cardactions.CardActionsFragment
import com.calrarex.payments.databinding.FragmentMenuPaymentsBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import com.calrarex.telsanix.client.core.widgets.YandexLikeWebViewDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.BonusesResultListener
import unnamed.PaymentMethodResultListener
import unnamed.PaymentMethodsViewModel
import unnamed.PaymentsService
import unnamed.ResourcesContainer
import unnamed.VoidResult
import unnamed.navigateTo
import unnamed.paymentsComponent
import unnamed.paymentsDestination
import unnamed.putPair
import telsanix.all.R

class MenuPaymentsFragment : BaseFragment(R.layout.fragment_menu_payments) {
    /**
     * Must be set before viewModel is first read, because the viewModels lambda reads it then;
     * onViewCreated assigns it before any viewModel access.
     */
    lateinit var factory: ViewModelProvider.Factory

    private val binding by viewBinding(FragmentMenuPaymentsBinding::bind)

    /**
     * Created lazily on first access, so reading it before the factory is assigned throws
     * UninitializedPropertyAccessException.
     */
    val viewModel: PaymentMethodsViewModel by viewModels { factory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to stay above every viewModel access below, or the lazy view model finds the
        // lateinit factory unset.
        factory = paymentsComponent(this).factoryProvider.get()
        // Lets addCardRoot animate when the add-card button changes size between its loading and
        // idle layouts. The safe call skips this if the container has no LayoutTransition.
        binding.addCardRoot.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        binding.toolbar.title = paymentsDestination.getString("title")

        val bonusesBalance = viewModel.bonusesBalance
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and a new collect begins
            // on each return to STARTED, so no view is updated while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                bonusesBalance.collect {
                    binding.mainView.setBonuses(it)
                }
            }
        }

        val selectedPaymentMethod = viewModel.selectedPaymentMethod
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                selectedPaymentMethod.collect {
                    binding.mainView.setSelectedMethod(it)
                }
            }
        }
        val paymentMethods = viewModel.paymentMethods
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                paymentMethods.collect {
                    binding.mainView.setMethods(it)
                }
            }
        }

        val pinEnabled = viewModel.pinEnabled
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pinEnabled.collect {
                    // The add-card button is visible only while the PIN flag is true.
                    binding.addCard.isVisible = it
                }
            }
        }

        val loadingState = viewModel.loadingState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // While loading, the button shrinks to wrap_content and centres with its text
                // cleared, and the progress indicator shows. Otherwise it spans the full width
                // with the localized "addCard" text. Both layouts keep 16dp top and bottom
                // margins.
                loadingState.collect { loading ->
                    val params = if (loading) FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                        bottomMargin = 16.dpToPxInt()
                        topMargin = 16.dpToPxInt()
                    } else {
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER
                            bottomMargin = 16.dpToPxInt()
                            topMargin = 16.dpToPxInt()
                        }
                    }
                    binding.addCard.text = if (loading) "" else paymentsDestination.getString("addCard")
                    // Assigning new params triggers a relayout, which the CHANGING transition
                    // enabled above animates.
                    binding.addCard.layoutParams = params
                    binding.progress.isVisible = loading
                }
            }
        }
        binding.addCard.setOnClickListener {
            viewModel.openCardAdding()
        }

        // Setting the listener again for "BonusesBottomSheet::RESULT" replaces any earlier one for
        // that key, so repeated taps never stack listeners.
        binding.mainView.bonusesClick = {
            parentFragmentManager.setFragmentResultListener(
                "BonusesBottomSheet::RESULT",
                this@MenuPaymentsFragment,
                BonusesResultListener(this@MenuPaymentsFragment)
            )
            findNavController().navigateTo(R.id.action_menuPaymentsFragment_to_bonuses_picker_nav_graph)
        }

        binding.toolbar.setNavigationOnClickListener {
            // Pops this screen off the navigation back stack.
            findNavController().navigateUp()
        }

        val events = viewModel.events
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect {
                    when (it) {
                        is PaymentMethodsViewModel.Result.Failure -> {
                            // On Failure the message is opened as a URL in the web-view dialog.
                            // When that dialog dismisses, the service receives
                            // CardAddingCompleted. The dismiss bundle must carry a VoidResult
                            // under the same key, or an IllegalStateException is thrown.
                            parentFragmentManager.setFragmentResultListener(
                                "YandexLikeWebViewDialog::ON_DISMISS",
                                this@MenuPaymentsFragment
                            ) { _: String, bundle: Bundle ->
                                bundle.getParcelable<VoidResult>("YandexLikeWebViewDialog::ON_DISMISS")
                                    ?: throw IllegalStateException("Fragment result value with key YandexLikeWebViewDialog::ON_DISMISS is null or is not void result")
                                viewModel.paymentsService.handleAction(PaymentsService.Action.CardAddingCompleted)
                            }
                            findNavController().navigateTo(
                                R.id.action_menuPaymentsFragment_to_yandexLikeWebViewDialog,
                                YandexLikeWebViewDialog.newInstance(
                                    url = it.message,
                                )
                            )
                        }

                        is PaymentMethodsViewModel.Result.Error -> {
                            // On Error the message is only shown in an info dialog, and no result
                            // is awaited.
                            findNavController().navigateTo(
                                R.id.action_menuPaymentsFragment_to_yandexLikeInfoDialog,
                                YandexLikeInfoDialog.createArguments(it.message)
                            )
                        }
                    }
                }
            }
        }

        // Card and GooglePay go through the confirmation check below. PinCode opens the PIN
        // selector instead of selecting anything. Every other method is selected directly.
        binding.mainView.methodClick = { pm ->
            when (pm) {
                is PaymentMethod.Card,
                is PaymentMethod.GooglePay -> {
                    // Nothing in the app sets a confirmation title for card payments, so none is asked.
                    val mop = ""
                    if (mop.isNotEmpty()) {
                        parentFragmentManager.setFragmentResultListener(
                            "YandexLikeAlertDialog::RESULT",
                            this@MenuPaymentsFragment,
                            PaymentMethodResultListener(this@MenuPaymentsFragment, pm)
                        )
                        val navController = findNavController()
                        val args = Bundle(0)
                        // Default button texts first, then overridden by this dialog's own texts
                        args.putPair("YES_TEXT" to ResourcesContainer.getString("core", "yes"))
                        args.putPair("NO_TEXT" to ResourcesContainer.getString("core", "no"))
                        args.putPair("TITLE" to mop)
                        args.putPair("YES_TEXT" to "OK")
                        args.putPair("NO_TEXT" to ResourcesContainer.getString("core-actions", "cancel"))
                        navController.navigate(
                            R.id.action_menuPaymentsFragment_to_yandexLikeAlertDialog,
                            args,
                            null,
                            null
                        )
                    } else {
                        // Selection is left to the view model. The main view is not changed here
                        // and only updates through the selectedPaymentMethod collector.
                        viewModel.selectPaymentMethod(pm)
                    }
                }

                is PaymentMethod.PinCode -> {
                    // A PIN-code method is not selected here; the PIN selector destination handles
                    // it.
                    findNavController().navigateTo(R.id.action_menuPaymentsFragment_to_pinCodeSelector)
                }

                else -> {
                    // Same direct selection as the card path, used for any method type not matched
                    // above.
                    viewModel.selectPaymentMethod(pm)
                }
            }
        }
        // The clicked item is handed unchanged to CardActionsFragment.createArgs, and that screen
        // receives the resulting arguments.
        binding.mainView.cardDeleteClick = {
            findNavController().navigateTo(
                R.id.action_menuPaymentsFragment_to_cardActionsFragment,
                CardActionsFragment.createArgs(it)
            )
        }
    }
}
