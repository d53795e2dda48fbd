/*
 * Shows a single-field form for entering either a profile name or an email address, picked by an
 * integer argument that buildArguments writes. onViewCreated builds the view model factory, fills
 * the texts for the chosen type and wires the submit button to the matching save call. It then
 * collects view model flows while the view is at least STARTED: the value flow pre-fills the
 * input, the event stream shows errors or opens an info dialog, and the loading flow locks the
 * form. Keyboard height changes move the bottom margin and may hide the description on smaller
 * screens.
 */
package com.calrarex.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.profile.databinding.LayoutAddEmailBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import java.util.Objects
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.BaseFragment
import unnamed.AddProfileInfoViewModel
import unnamed.ScreenInfo.VideoQuality
import unnamed.ResourcesContainer
import unnamed.appComponent
import unnamed.argument
import unnamed.getScreenResolution
import unnamed.hideKeyboard
import unnamed.navigateSafely
import unnamed.setBottomMargin

class AddProfileInfoFragment: BaseFragment(R.layout.layout_add_email) {
    /**
     * Assigned in onViewCreated; the viewModels lambda reads it lazily, so the view model must not
     * be touched before that assignment.
     */
    lateinit var factory: AddProfileInfoViewModel.ViewModelFactory

    private val binding: LayoutAddEmailBinding by viewBinding(LayoutAddEmailBinding::bind)
    /**
     * 0 selects the name form and 1 the email form, matching the values buildArguments stores
     * under the same key.
     */
    private val type: Int by argument("itk")
    private val viewModel: AddProfileInfoViewModel by viewModels { factory }

    override fun onKeyboardHeightChanged(currentHeight: Int) {
        // With no context, the method returns before the margin update as well.
        val ctx = context ?: return

        with(binding.addProfileInfoDescription) {
            // Quality tier is the highest one the screen resolution reaches
            val resolution = ctx.getScreenResolution()
            val width = resolution.widthPixels
            // Example: 2400x1080 passes the 1920x1080 check but fails 2560x1440, so it ends at
            // Level1080p and the description stays visible; 1280x720 stops at Level720p.
            var quality = VideoQuality.Level360p
            if (width >= 800 && resolution.heightPixels >= 480) quality = VideoQuality.Level480p
            if (width >= 1280 && resolution.heightPixels >= 720) quality = VideoQuality.Level720p
            if (width >= 1920 && resolution.heightPixels >= 1080) quality = VideoQuality.Level1080p
            if (width >= 2560 && resolution.heightPixels >= 1440) quality = VideoQuality.Level1440p
            if (width >= 3840 && resolution.heightPixels >= 2160) quality = VideoQuality.Level4k
            // Below 1080p the description is hidden while currentHeight is non-zero
            isVisible = !(quality.rawValue < VideoQuality.Level1080p.rawValue && currentHeight != 0)
        }
        // The view's bottom margin is set to the reported keyboard height.
        view?.setBottomMargin(currentHeight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws with this message if the repository is null.
        val service = Objects.requireNonNull(
            appComponent().profileComponent.dependencies.profileRepository(),
            "Cannot return null from a non-@Nullable component method"
        )
        // Must run before any viewModel access below, or the lateinit factory is read
        // uninitialised and throws.
        factory = AddProfileInfoViewModel.ViewModelFactory(service)
        binding.addProfileInfoToolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        binding.addProfileInfoInputLayout.error = null
        binding.addProfileInfoInput.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Any edit clears a previous error from the event stream; a null editable leaves it in
            // place.
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    binding.addProfileInfoInputLayout.error = null
                }
            }
        })
        binding.addProfileInfoSubmit.text = ResourcesContainer.getString("core-actions", "accept")
        // A type other than 0 or 1 matches neither branch, so no texts, submit listener or value
        // collection are set up.
        when(type){
            0 -> {
                binding.addProfileInfoToolbar.title = ResourcesContainer.getLocalizer("profile").getString("addingName")
                binding.addProfileInfoDescription.text = ResourcesContainer.getLocalizer("profile").getString("addNameDescription")
                binding.addProfileInfoInput.hint = ResourcesContainer.getLocalizer("profile").getString("yourName")
                binding.addProfileInfoSubmit.setOnClickListener {
                    activity?.hideKeyboard()
                    viewModel.saveName(binding.addProfileInfoInput.text.toString())
                }
                val nameFlow = viewModel.nameFlow
                viewLifecycleOwner.lifecycleScope.launch {
                    // Collection is cancelled when the view drops below STARTED and restarts from
                    // scratch when it returns.
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        nameFlow.collect {
                            // Each emission replaces what the user typed, and the text watcher
                            // then clears any error.
                            binding.addProfileInfoInput.setText(it)
                        }
                    }
                }
            }
            1 -> {
                binding.addProfileInfoToolbar.title = ResourcesContainer.getLocalizer("profile").getString("addingEmail")
                binding.addProfileInfoDescription.text = ResourcesContainer.getLocalizer("profile").getString("addEmailDescription")
                binding.addProfileInfoInput.hint = ResourcesContainer.getLocalizer("profile").getString("emailAddress")
                binding.addProfileInfoSubmit.setOnClickListener {
                    activity?.hideKeyboard()
                    viewModel.saveEmail(binding.addProfileInfoInput.text.toString())
                }
                val emailFlow = viewModel.emailFlow
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        emailFlow.collect {
                            binding.addProfileInfoInput.setText(it)
                        }
                    }
                }
            }
        }
        // Error events put the message on the input layout; other events hide the keyboard and
        // pass the message to the info dialog as its argument.
        val eventStream = viewModel.eventStream
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventStream.collect {
                    if (it.isError){
                        binding.addProfileInfoInputLayout.error = it.message
                    }
                    else{
                        activity?.hideKeyboard()
                        findNavController().navigateSafely(
                            R.id.action_addProfileInfoFragment_to_yandexLikeInfoDialog,
                            YandexLikeInfoDialog.createArguments(it.message)
                        )
                    }
                }
            }
        }

        val loadingFlow = viewModel.loadingFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadingFlow.collect {
                    // While loading is true, the progress indicator and its background show and
                    // submit is disabled, so a second save cannot start mid-request.
                    binding.addProfileInfoProgress.isVisible = it
                    binding.addProfileInfoProgressBackground.isVisible = it
                    binding.addProfileInfoSubmit.isEnabled = !it
                }
            }
        }
    }

    companion object {
        /**
         * name wins when both flags are true; with both false an IllegalStateException is thrown.
         */
        fun buildArguments(name: Boolean = false, email: Boolean = false): Bundle {
            val type = when {
                name -> 0
                email -> 1
                else -> throw IllegalStateException("invalid parameters values. Must be name = true or email = true")
            }
            return bundleOf("itk" to type)
        }
    }
}
