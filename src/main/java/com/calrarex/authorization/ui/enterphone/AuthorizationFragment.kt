/*
 * Runs the sign-in bottom sheet as a MotionLayout with two scenes: a start scene with messenger
 * login buttons and an end scene with the phone number widget. Clicks become
 * AuthorizationViewModel intents, and the fragment collects view-model flows while its view is
 * started or resumed, updating the next button, the masks, the navigation and the visible login
 * options. The fragment is both delegate and mask data source for the phone widget, so the widget
 * reports validity and reads masks through it. Its dependencies are assigned in onViewCreated,
 * before anything first reads either view model.
 */
package com.calrarex.authorization.ui.enterphone

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPx
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.domain.settings.Settings
import com.calrarex.telsanix.client.authorization.databinding.FragmentAuthorizationBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import java.util.Objects
import kotlinx.coroutines.launch
import unnamed.AppModuleInfo
import unnamed.AuthorizationViewModel
import unnamed.DrawableSpec
import unnamed.EmptyTransitionListener
import unnamed.EnterPhoneDelegate
import unnamed.ExternalActions
import unnamed.LanguagePickedListener
import unnamed.LanguagePickerItems
import unnamed.EnterPhoneWidgetViewModel
import unnamed.FilterViewModelFactory
import unnamed.FirmRepository
import unnamed.PhoneMaskDataSource
import unnamed.emitInScope
import unnamed.setSize
import unnamed.setNavigationResult
import unnamed.navigateSafely
import unnamed.PasswordMethodResultListener
import unnamed.ResourcesContainer
import androidx.core.os.bundleOf
import com.calrarex.authorization.ui.PasswordMethodDialog
import unnamed.IndexUtils
import unnamed.getAppComponent
import unnamed.Logger2
import unnamed.PhoneMask
import unnamed.StyledTextBuilder
import telsanix.all.R

class AuthorizationFragment : YandexLikeBottomSheetDialog(),
    EnterPhoneDelegate, PhoneMaskDataSource {

    /**
     * Assigned in onViewCreated; buildLoginParams reads the current firm from it, so it must be
     * set before any login button is clicked.
     */
    lateinit var firmsService: FirmRepository

    lateinit var factory: ViewModelProvider.Factory

    lateinit var appModuleInfo: AppModuleInfo

    lateinit var enterPhoneFactory: FilterViewModelFactory

    /**
     * The viewModels delegate is lazy and reads factory only on first access, so factory must be
     * assigned before authViewModel is touched.
     */
    val authViewModel: AuthorizationViewModel by viewModels { factory }

    val enterPhoneViewModel: EnterPhoneWidgetViewModel by viewModels { enterPhoneFactory }

    /**
     * Mask applied most recently by the mask collector; null until the first non-EMPTY mask
     * arrives, used to tell a repeated mask from a new one.
     */
    var lastMask: PhoneMask? = null

    val binding by viewBinding { fragment: AuthorizationFragment -> FragmentAuthorizationBinding.bind(fragment.getChildView()) }

    /**
     * Set true when a scene transition starts and false when it completes; onBackPressed treats a
     * running transition like being on the end scene.
     */
    var isTransitioning = false

    override fun getContentLayoutId(): Int = R.layout.fragment_authorization

    /**
     * Returns a snapshot of the current list; the widget sees later changes because the phoneMasks
     * collector calls refreshMasks on each emission.
     */
    override fun getMasks(): List<PhoneMask> = enterPhoneViewModel.phoneMasks.value

    /**
     * Does not touch the widget directly; it emits the mask into the view model's state within
     * that view model's own scope.
     */
    fun applyMask(mask: PhoneMask) {
        val viewModel = enterPhoneViewModel
        viewModel.phoneMaskState.emitInScope(viewModel.coroutineScope, mask)
    }

    override fun onPhoneCompletionChanged(isValid: Boolean) {
        authViewModel.onIntent(AuthorizationViewModel.Intent.PhoneValidChanged(isValid))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Manual injection of the screen's dependencies
        val component = getAppComponent()
        // Each dependency comes from the app component, and requireNonNull fails at once with the
        // given message instead of leaving a null in a lateinit field.
        firmsService = Objects.requireNonNull(
            component.serviceRepositoryProvider.get(),
            "Cannot return null from a non-@Nullable component method"
        )
        factory = component.authorizationViewModelFactoryProvider.get()
        appModuleInfo = Objects.requireNonNull(
            component.appModuleInfo,
            "Cannot return null from a non-@Nullable component method"
        )
        val phoneMasksRepository = Objects.requireNonNull(
            component.phoneNumberServiceProvider.get(),
            "Cannot return null from a non-@Nullable component method"
        )
        // Must be set here, before enterPhoneViewModel is first read by the collectors below,
        // because its delegate reads this factory lazily.
        enterPhoneFactory = FilterViewModelFactory(phoneMasksRepository)

        binding.loginViaTelegram.setOnClickListener {
            // The parameters are built at click time, so they reflect the firm current at that
            // moment.
            authViewModel.onIntent(AuthorizationViewModel.Intent.LoginViaTelegram(buildLoginParams(this)))
        }
        binding.loginViaViber.setOnClickListener {
            authViewModel.onIntent(AuthorizationViewModel.Intent.LoginViaViber(buildLoginParams(this)))
        }
        // Keeps the sheet open when the user touches outside it.
        dismissOnOutsideTouch = false
        binding.arrowBack.setOnClickListener { onBackPressed() }
        val container = parentBinding.yandexLikeBottomsheetContainer
        container.setSize(-1, -1)

        binding.loginViaTelegram.icon = DrawableSpec.ResourceIcon(
            R.drawable.ic_telegram,
            size = DrawableSpec.IconSize.size24
        ).toDrawable()
        binding.loginViaTelegram.text = ResourcesContainer.getLocalizer("authorization").getString("loginViaTelegram")
        binding.loginViaViber.text = ResourcesContainer.getLocalizer("authorization").getString("loginViaViber")
        binding.otherMethods.text = ResourcesContainer.getLocalizer("authorization").getString("otherMethods")
        binding.otherMethods.icon = DrawableSpec.ResourceIcon(
            R.drawable.ic_smartphone,
            R.color.colorWhite,
            DrawableSpec.IconSize.size24
        ).toDrawable()
        binding.loginViaViber.icon = DrawableSpec.ResourceIcon(
            R.drawable.ic_viber_svgrepo_com,
            size = DrawableSpec.IconSize.size24
        ).toDrawable()
        binding.otherMethods.setOnClickListener {
            // Moves to the phone entry scene; the second transition listener then focuses the
            // widget and shows the keyboard.
            binding.root.transitionToState(R.id.fragment_authorization_scene_end)
        }

        binding.root.addTransitionListener(object : EmptyTransitionListener() {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                isTransitioning = false
            }

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                isTransitioning = true
            }
        })
        // Keyboard follows the scene: reaching the end scene focuses the phone widget and opens
        // the keyboard, and returning to the start scene closes it.
        binding.root.addTransitionListener(object : EmptyTransitionListener() {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                if (currentId == R.id.fragment_authorization_scene_end) {
                    binding.phoneWidget.requestFocus()
                    IndexUtils.showKeyboard(requireContext())
                } else if (currentId == R.id.fragment_authorization_scene_start) {
                    IndexUtils.hideKeyboard(requireContext())
                }
            }
        })
        setSheetLocked(false)

        // The localized text must contain a comma: the part before it is plain, and the part after
        // it becomes the clickable link; with fewer than two parts the destructuring throws.
        val (agree, politics) = ResourcesContainer.getLocalizer("authorization").getString("ofert")
            .split(",")
        val text = StyledTextBuilder()
        IndexUtils.append(text, agree, null)
        text.append(
            politics,
            listOf(
                StyledTextBuilder.Span.ForegroundColorSpec(R.color.colorPrimary),
                StyledTextBuilder.Span.LinkSpec {
                    authViewModel.onIntent(AuthorizationViewModel.Intent.OpenOffer)
                }
            )
        )
        binding.ofert.isClickable = true
        binding.ofert.setLinksClickable(true)
        // LinkMovementMethod is what makes the LinkSpec span react to taps; without it the link
        // text would only be coloured.
        binding.ofert.movementMethod = LinkMovementMethod.getInstance()
        binding.ofert.text = text.text

        binding.phoneWidget.delegate = this
        binding.phoneWidget.dataSource = this
        // Shows the language code of the first configured locale, such as "en".
        binding.languageChange.text = requireContext().resources.configuration.locales[0].language
        binding.languageChange.setOnClickListener {
            authViewModel.onIntent(AuthorizationViewModel.Intent.ChangeLanguage)
        }
        binding.subtitle.text = ResourcesContainer.getLocalizer("authorization").getString("enterPhoneNumber")

        val nextEnabled = authViewModel.isNextEnabled
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                nextEnabled.collect { enabled ->
                    binding.nextArrow.isEnabled = enabled
                    // The corner radius is half the button height; at density 3, 48dp is 144px,
                    // giving 72f and a fully rounded shape.
                    val radius = (dpToPxInt(48) / 2).toFloat()
                    val corners = DrawableSpec.CornerRadii(radius, radius, radius, radius)
                    val color = if (enabled) R.color.colorPrimary else R.color.colorLightGrey
                    // The ripple draws over a rounded shape that is primary when enabled and light
                    // grey when disabled, so the background is rebuilt on each emission.
                    val background = RippleDrawable(
                        ColorStateList.valueOf(requireContext().getColor(R.color.colorPrimaryRipple)),
                        DrawableSpec.RoundedShape(color, radius = corners).toDrawable(), null
                    )
                    binding.nextArrow.background = background
                }
            }
        }

        val selectedMask = enterPhoneViewModel.phoneMask
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                selectedMask.collect { mask ->
                    if (mask != PhoneMask.EMPTY) {
                        // The number is read before applyMask because applying a mask may reset
                        // the widget's text.
                        val phone = binding.phoneWidget.getPhoneNumber()
                        binding.phoneWidget.applyMask(mask)
                        // Keep the typed number when the same mask is applied again
                        if (!phone.isNullOrEmpty() && lastMask != null && mask == lastMask)
                            binding.phoneWidget.setPhoneNumber(phone)
                        lastMask = mask
                    }
                }
            }
        }

        val phoneMasks = enterPhoneViewModel.phoneMasks
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                phoneMasks.collect {
                    binding.phoneWidget.refreshMasks()
                }
            }
        }

        binding.title.text = ResourcesContainer.getLocalizer("authorization").getString("welcome")
        binding.nextArrow.setOnClickListener {
            // Sends whatever the widget currently holds; the view model decides how to handle it.
            authViewModel.onIntent(AuthorizationViewModel.Intent.Submit(binding.phoneWidget.getPhoneNumber()))
        }

        val events = authViewModel.events
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    if (event is AuthorizationViewModel.Event.Authorized) {
                        // hiddenListener is set before hide so the success result is posted once
                        // the sheet has been hidden.
                        hiddenListener = {
                            setNavigationResult("SUCCESSFULLY_AUTHORIZED", null)
                        }
                        hide(true)
                    } else if (event is AuthorizationViewModel.Event.ChoosePasswordMethod) {
                        // As FragmentClickHandler's case 0: the answer of the method choice goes
                        // on to the password screen.
                        IndexUtils.hideKeyboard(this@AuthorizationFragment)
                        // The listener is registered before navigating, so the dialog's
                        // "SELECTION_RESULT" reaches PasswordMethodResultListener; it is tied to
                        // this fragment's lifecycle.
                        parentFragmentManager.setFragmentResultListener(
                            "SELECTION_RESULT", this@AuthorizationFragment, PasswordMethodResultListener(this@AuthorizationFragment)
                        )
                        findNavController().navigateSafely(
                            R.id.action_enterPhoneFragment_to_passwordMethodDialog,
                            bundleOf("ARGS" to PasswordMethodDialog.Args(authViewModel.settingsRepository.passwordMethods().value))
                        )
                    } else if (event is AuthorizationViewModel.Event.Info) {
                        findNavController().navigateSafely(
                            R.id.action_authorizationFragment_to_yandexLikeInfoDialog2,
                            YandexLikeInfoDialog.createArguments(event.text)
                        )
                    } else if (event is AuthorizationViewModel.Event.OpenTelegram) {
                        // The bot gets the login parameters in its start query (ClickActionListener's case 0).
                        ExternalActions.openUri(requireContext(), Uri.parse("https://telegram.me/ExampleAuthBot?start=" + event.params), "org.telegram.messenger")
                    } else if (event is AuthorizationViewModel.Event.OpenViber) {
                        // The parameters go unescaped after "context=" (ClickDispatcher2's case 1).
                        ExternalActions.openUri(requireContext(), Uri.parse("viber://pa?chatURI=examplebot&context=" + event.params), "com.viber.voip")
                    } else if (event is AuthorizationViewModel.Event.ChangeLanguage) {
                        // As ClickHandler's case 1: a fresh popup of the languages, below the selector.
                        val popupWindow = PopupWindow(requireContext())
                        val list = RecyclerView(requireContext())
                        list.layoutManager = LinearLayoutManager(requireContext())
                        list.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                        // The listener receives the popup so that it can close it after a language
                        // is picked.
                        list.adapter = LanguagePickerItems(LanguagePickedListener(popupWindow, this@AuthorizationFragment))
                        popupWindow.contentView = list
                        popupWindow.elevation = dpToPx(4f)
                        popupWindow.setBackgroundDrawable(ColorDrawable(requireContext().getColor(R.color.colorLightBackground)))
                        // Together with the background drawable, lets a touch outside the popup
                        // dismiss it.
                        popupWindow.isOutsideTouchable = true
                        popupWindow.showAsDropDown(binding.languageChange)
                    }
                }
            }
        }

        val loginOptions = authViewModel.settings.loginOptions()
        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the other collectors, this one runs only while the fragment is resumed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                loginOptions.collect { options ->
                    val phoneOnly = options == Settings.LoginOptions.PHONE_ONLY
                    Logger2.log(options.toString())
                    if (phoneOnly) {
                        // With phone-only login, the start scene is skipped; setting progress to
                        // 1f puts the layout at the end state at once.
                        binding.root.transitionToState(R.id.fragment_authorization_scene_end)
                        binding.root.progress = 1f
                    }
                    // Each messenger button is shown only when its option is enabled and is
                    // otherwise removed from layout, so it takes no space.
                    binding.loginViaTelegram.visibility =
                        if (options.telegramEnabled) View.VISIBLE else View.GONE
                    binding.loginViaViber.visibility =
                        if (options.viberEnabled) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // From the phone step go back to the start scene, otherwise close the sheet
        if ((binding.root.currentState == binding.root.endState || isTransitioning) &&
            authViewModel.settings.loginOptions().value != Settings.LoginOptions.PHONE_ONLY
        ) {
            binding.root.transitionToState(R.id.fragment_authorization_scene_start)
        } else {
            // Every other back press closes the sheet and posts a "CLOSE" result once it is
            // hidden.
            hiddenListener = {
                setNavigationResult("CLOSE", null)
            }
            hide()
        }
        return false
    }

    companion object {
        /** Base64-encoded JSON with the current firm and application identifiers. */
        @JvmStatic
        fun buildLoginParams(fragment: AuthorizationFragment): String {
            // getFirm() is called twice and must return a firm both times, or !! throws. For
            // example, firm id 5, serviceId 7 and package "a.b" produce {"f":5,"s":7,"p":"a.b"}.
            val params = "{\"f\":${fragment.firmsService.getFirm()!!.id}" +
                    ",\"s\":${fragment.firmsService.getFirm()!!.serviceId}" +
                    ",\"p\":\"${fragment.appModuleInfo.packageName}\"}"
            Logger2.log("Params: $params")
            // The JSON is encoded as UTF-8 bytes and then Base64 with Android's DEFAULT flags, and
            // the result becomes the parameter string sent with the Telegram or Viber intent.
            return Base64.encodeToString(params.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        }
    }

}
