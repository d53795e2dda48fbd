/*
 * Drives the password-entry screen of the authorization flow. The fragment wires its views to
 * EnterPasswordViewModel: typing, resend buttons and the help link go to the view model, and four
 * view-lifecycle collectors render progress, model, sending and one-shot result flows. On the
 * first view creation only, it hands the phone and password method to the view model, subscribes
 * to settings, requests a password and starts the timer. A result dialog reports the user's answer
 * back through a fragment result listener, and a margin animation keeps the form above the
 * keyboard.
 */
package com.calrarex.authorization.ui.enterpass

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.marginBottom
import androidx.core.view.updateLayoutParams
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPx
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.domain.settings.Settings
import com.calrarex.telsanix.client.authorization.databinding.FragmentPasswordGetBinding
import java.util.Objects
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import unnamed.ResourcesContainer as ApplicationResources
import unnamed.BaseFragment
import unnamed.DrawableSpec
import unnamed.EnterPasswordViewModel
import unnamed.argument
import unnamed.getAppComponent
import unnamed.hideKeyboardAfterDelay
import unnamed.hideKeyboard
import unnamed.navigateSafely
import unnamed.safeNavigate
import com.calrarex.support.SupportRootFragment
import telsanix.all.R

class EnterPasswordFragment : BaseFragment(R.layout.fragment_password_get) {

    private val args: Args by argument("ARGS", null)

    /**
     * Parcelable so it can be stored in the fragment's arguments. enteredPhone goes both to the
     * view model and to the support form.
     */
    @Parcelize
    data class Args(
        val activatedPasswordMethod: Settings.PasswordMethod,
        val enteredPhone: String,
    ) : Parcelable

    private val binding by viewBinding(FragmentPasswordGetBinding::bind)

    lateinit var factory: ViewModelProvider.Factory

    /**
     * Holds the running margin animation so the next keyboard change can cancel it.
     */
    private var animator: ValueAnimator? = null

    override fun onKeyboardHeightChanged(height: Int) {
        // Cancelling first keeps two animators from writing the same margin. The new one starts
        // from the current, possibly mid-animation, margin, so the motion continues without a
        // jump. For example, a margin of 120 with a new height of 300 animates 120 to 300 over 150
        // ms.
        animator?.cancel()
        animator = ValueAnimator.ofInt(binding.enterPasswordContainer.marginBottom, height).apply {
            duration = 150
            addUpdateListener { animator ->
                binding.enterPasswordContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    this.bottomMargin = (animator.animatedValue as Int)
                }
            }
            start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs before any viewModel access in this method, because the lazy view model needs
        // the factory.
        factory = getAppComponent().enterPasswordViewModelFactoryProvider.get()

        binding.apply {
            enterPasswordToolbar.setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            enterPasswordOneMoreSms.setOnClickListener {
                viewModel.requestAction(EnterPasswordViewModel.RequestAction.Sms)
            }
            enterPasswordOneMoreCall.setOnClickListener {
                viewModel.requestAction(EnterPasswordViewModel.RequestAction.Call)
            }
            enterPasswordHaveNotGotPassword.setOnClickListener {
                viewModel.requestAction(EnterPasswordViewModel.RequestAction.PasswordDoesNotGet)
                // The help request form about it, for the selected firm; without one the click does nothing more.
                getAppComponent().serviceRepositoryProvider.get().getFirm()?.let { firm ->
                    findNavController().safeNavigate(
                        R.id.action_enterPasswordFragment_to_support_nav_graph,
                        SupportRootFragment.createPasswordFormArgs(firm, args.enteredPhone)
                    )
                }
            }
            // A null Editable becomes an empty string, so the view model always receives a
            // non-null password.
            enterPasswordPinView.doAfterTextChanged { editable ->
                viewModel.onPasswordChanged(editable?.toString().orEmpty())
            }
            enterPasswordPinView.requestFocus()
            viewLifecycleOwner.lifecycleScope.launch {
                hideKeyboardAfterDelay(this@EnterPasswordFragment)
            }
            beforeNextRequest.text = moduleResources().getString("beforeNextRequest")
            enterPasswordToolbar.title = moduleResources().getString("passwordEntering")
            enterPasswordHaveNotGotPassword.text = ApplicationResources.getString("support", "passwordDoesNotCome")
            val cornerRadius = dpToPx(8f)
            enterPasswordTimerSecondsContainer.background = DrawableSpec.RoundedShape(
                tintRes = R.color.colorLightBackground,
                radius = DrawableSpec.CornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius),
                stroke = DrawableSpec.StrokedShape(
                    colorRes = R.color.colorBlack,
                    strokeWidth = 1.dpToPxInt(),
                )
            ).toDrawable()

            // While a request is in progress, only the button of the action being requested is
            // hidden. INVISIBLE keeps its layout space so nothing shifts. When progress ends, both
            // buttons are shown again.
            val progressState = viewModel.progressState
            viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle cancels collection below STARTED and restarts it on return.
                // State flows then re-deliver their current value, so the views are refreshed
                // after coming back.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    progressState.collect { state ->
                        if (state.progress) {
                            when (state.onAction) {
                                EnterPasswordViewModel.RequestAction.Sms -> {
                                    enterPasswordOneMoreSms.visibility = View.INVISIBLE
                                }
                                EnterPasswordViewModel.RequestAction.Call -> {
                                    enterPasswordOneMoreCall.visibility = View.INVISIBLE
                                }
                                else -> Unit
                            }
                        } else {
                            enterPasswordOneMoreSms.isVisible = true
                            enterPasswordOneMoreCall.isVisible = true
                        }
                    }
                }
            }

            val modelState = viewModel.modelState.asStateFlow()
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    modelState.collect { model ->
                        enterPasswordDescription.text = model.description
                        enterPasswordTimer.isVisible = model.isSecondsToRequestVisible
                        enterPasswordTimerSeconds.text = model.secondsToRequestNew.toString()
                        // Every root starts hidden, and the loop below shows only the actions
                        // listed in the model. For example, requestActions [Sms,
                        // PasswordDoesNotGet] shows the SMS row and the help link but not the call
                        // row. A repeated entry just sets the same view visible again.
                        if (model.isRequestActionsVisible.not()) {
                            enterPasswordOneMoreSmsRoot.isVisible = false
                            enterPasswordOneMoreCallRoot.isVisible = false
                            enterPasswordHaveNotGotPassword.isVisible = false
                        } else {
                            enterPasswordOneMoreSmsRoot.isVisible = false
                            enterPasswordOneMoreCallRoot.isVisible = false
                            enterPasswordHaveNotGotPassword.isVisible = false
                            model.requestActions.forEach { action ->
                                when (action) {
                                    EnterPasswordViewModel.RequestAction.Sms -> {
                                        enterPasswordOneMoreSmsRoot.isVisible = true
                                    }
                                    EnterPasswordViewModel.RequestAction.Call -> {
                                        enterPasswordOneMoreCallRoot.isVisible = true
                                    }
                                    EnterPasswordViewModel.RequestAction.PasswordDoesNotGet -> {
                                        enterPasswordHaveNotGotPassword.isVisible = true
                                    }
                                    else -> Unit
                                }
                            }
                        }
                        enterPasswordOneMoreSms.text = model.requestSmsText
                        enterPasswordOneMoreCall.text = model.requestCallText
                    }
                }
            }

            // While sending, a background and a progress indicator are shown over the form.
            val isSending = viewModel.isSending.asStateFlow()
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    isSending.collect { sending ->
                        enterPassBackground.isVisible = sending
                        enterPassProgress.isVisible = sending
                    }
                }
            }

            // receiveAsFlow hands each channel element to a single collector. A result is
            // therefore handled once and not replayed when collection restarts. Elements sent
            // while stopped stay in the channel until collection resumes.
            val results = viewModel.actionChannel.receiveAsFlow()
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    results.collect { result ->
                        when (result) {
                            is EnterPasswordViewModel.Result.IdleResult -> {
                                // Passing true also removes authorizationFragment itself, so
                                // navigation returns to whatever lies below it.
                                findNavController().popBackStack(
                                    R.id.authorizationFragment,
                                    true,
                                )
                            }
                            is EnterPasswordViewModel.Result.SuccessResult -> {
                                showResultDialog(result.action, result.message)
                                hideKeyboard()
                            }
                            is EnterPasswordViewModel.Result.ErrorResult -> {
                                showResultDialog(result.action, result.message)
                                hideKeyboard()
                            }
                            is EnterPasswordViewModel.Result.LimitResult -> {
                                // The limit case opens a separate error dialog instead of the
                                // yes/no dialog, so no action is set afterwards.
                                findNavController().navigateSafely(
                                    R.id.action_enterPasswordFragment_to_passwordGetErrorDialog,
                                    bundleOf("mg" to result.message, "disbvby" to true),
                                )
                                hideKeyboard()
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }

        val passwordMethod = args.activatedPasswordMethod
        val phone = args.enteredPhone
        // The password flow is started only once per view model
        if (!viewModel.isStarted) {
            viewModel.phone = phone
            viewModel.isStarted = true
            viewModel.passwordMethod = passwordMethod
            // This is launched in the view model's scope rather than the view lifecycle scope, so
            // the settings subscription survives view recreation together with the isStarted flag.
            viewModel.settings.passwordMethods()
                .onEach { methods -> viewModel.onPasswordMethodsChanged(methods) }
                .launchIn(viewModel.scope)
            // Only the Sms and Call methods map to a request type, 1 and 2 respectively. For any
            // other method, no password is requested here, though the timer still starts.
            val requestType = when (passwordMethod) {
                Settings.PasswordMethod.Sms -> 1
                Settings.PasswordMethod.Call -> 2
                else -> null
            }
            if (requestType != null) {
                viewModel.scope.launch {
                    viewModel.requestPassword(phone, requestType)
                }
            }
            viewModel.scope.launch {
                viewModel.startTimer()
            }
        }
    }

    private fun showResultDialog(action: EnterPasswordViewModel.Action?, message: String?) {
        // The listener ignores the result bundle, so any answer that produces a result applies the
        // captured action. Registering again under the same key replaces the previous listener, so
        // only the latest dialog's action is used. The listener is bound to this fragment's
        // lifecycle.
        parentFragmentManager.setFragmentResultListener("YandexLikeAlertDialog::RESULT", this) { _, _ ->
            viewModel.setAction(action)
        }
        findNavController().navigateSafely(
            R.id.action_enterPasswordFragment_to_yandexLikeAlertDialog, bundleOf(
                Pair("YES_TEXT", ApplicationResources.getString("core", "yes")),
                Pair("NO_TEXT", ApplicationResources.getString("core", "no")),
                Pair(
                    "YES_TEXT",
                    ApplicationResources.getString("core-actions", "repeat")
                ),
                Pair("TITLE", message),
                Pair("NO_TEXT", moduleResources().getString("exit")),
            )
        )
    }

    /**
     * This is created on first access through factory and scoped to this fragment, so it is kept
     * across view recreation.
     */
    private val viewModel: EnterPasswordViewModel by viewModels { factory }

    /**
     * Strings in this fragment come from the "authorization" localizer through this helper, or
     * from ApplicationResources directly with an explicit module name.
     */
    private fun moduleResources() = ApplicationResources.getLocalizer("authorization")

    companion object
}
