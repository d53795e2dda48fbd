/*
 * Shows a dialog-style fragment that starts speech recognition as soon as its view is created and
 * turns the controller's flows into title text and button states. Four coroutines collect the
 * error, partial-result, state and permission flows, each restarted whenever the view reaches
 * STARTED. All four write to the same binding views, so the last emission handled decides what is
 * shown. The first non-empty partial result is sent back under RESULT_KEY before the fragment
 * navigates up. If the microphone is reported unavailable, a button requests RECORD_AUDIO, and a
 * Granted result starts listening again.
 */
package com.calrarex.telsanix.client.core.widgets.voiceinput

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.telsanix.client.core.databinding.FragmentYandexLikeVoiceInputBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.Destination
import unnamed.DrawableSpec.CornerRadii
import unnamed.DrawableSpec.CornerSpec
import unnamed.DrawableSpec.IconSize
import unnamed.DrawableSpec.LayeredIcon
import unnamed.DrawableSpec.ResourceIcon
import unnamed.DrawableSpec.ShapedIcon
import unnamed.Logger2
import unnamed.PermissionState
import unnamed.SpeechRecognizerApi
import unnamed.ResourcesContainer
import unnamed.SpeechRecognitionController
import unnamed.setNavigationResult
import telsanix.all.R

class YandexLikeVoiceInputDialog : BaseFragment(R.layout.fragment_yandex_like_voice_input) {
    private val binding by viewBinding(FragmentYandexLikeVoiceInputBinding::bind)
    /**
     * Looked up again on every access, so each getString call fetches the "voice-input" localizer
     * from ResourcesContainer.
     */
    private val localizer: Destination
        get() = ResourcesContainer.getLocalizer("voice-input")

    /**
     * Scoped to this fragment by viewModels(), so the controller and its flows outlive view
     * recreation, while the collectors below are tied to the view lifecycle.
     */
    private val viewModel: SpeechRecognitionController by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the background dismisses the dialog without setting any navigation result.
        binding.root.setOnClickListener { findNavController().navigateUp() }
        // Swallows clicks so they don't reach the dismissing root
        binding.yandexVoiceCardView.setOnClickListener { }
        // Lets the user retry by hand; the button is re-enabled on NotWorking and UnableToStart
        // and disabled while preparing or recognizing.
        binding.voiceInputButton.setOnClickListener {
            viewModel.startListening()
        }


        // Builds the microphone icon as a layer over a rounded shape in the primary colour, with 4
        // dp converted to pixels as the final argument.
        binding.voiceInputButton.setImageDrawable(LayeredIcon(
            ResourceIcon(
                R.drawable.ic_microphone,
                R.color.colorWhite,
                IconSize.size48
            ),
            ShapedIcon(
                R.color.colorPrimary,
                shape = CornerSpec(
                    R.color.colorPrimaryRipple,
                    CornerRadii()
                )
            ),
            4.dpToPxInt()
        ).toDrawable())


        // Listening starts at once on every view creation, without waiting for a tap, so a
        // recreated view starts it again.
        viewModel.startListening()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errors.collect { error ->
                    Logger2.log("observeRecognizerError $error")
                    when(error){
                        // Replaces the microphone button with a permission button whose click
                        // calls onSorryClicked.
                        SpeechRecognizerApi.RecognitionError.MicrophoneNotAvailable -> {
                            binding.voiceInputTitle.text = localizer.getString("insufficientPermissions")
                            binding.voiceInputButton.visibility = View.GONE
                            binding.voiceInputRequestPermission.visibility = View.VISIBLE
                            binding.voiceInputRequestPermission.text = localizer.getString("givePermission")
                            binding.voiceInputRequestPermission.setOnClickListener { onSorryClicked() }
                        }

                        // Re-enables and shows the microphone button so a tap can start a new
                        // attempt.
                        SpeechRecognizerApi.RecognitionError.UnableToStart -> {
                            binding.voiceInputTitle.text = localizer.getString("unableToStart")
                            binding.voiceInputButton.isEnabled = true
                            binding.voiceInputRequestPermission.visibility = View.GONE
                            binding.voiceInputButton.visibility = View.VISIBLE
                        }
                        // Only the title changes here; button state is left to the state
                        // collector.
                        SpeechRecognizerApi.RecognitionError.Unrecognized -> binding.voiceInputTitle.text = localizer.getString("repeat")
                        else -> Unit
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.partialResults.collect { result ->
                    Logger2.log("observeRecognizerResult $result")
                    // Null or empty partial results are ignored, and the first non-empty one
                    // closes the dialog, so later and longer partial results are never delivered.
                    if (!result.isNullOrEmpty()) {
                        // The result is set before navigateUp so the previous destination can read
                        // it under RESULT_KEY.
                        setNavigationResult(RESULT_KEY, result)
                        findNavController().navigateUp()

                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    Logger2.log("observeRecognizerState $state")
                    when (state) {
                        // Only re-enables the button; the title from the last error or state stays
                        // as it is.
                        SpeechRecognizerApi.State.NotWorking -> {
                            binding.voiceInputButton.isEnabled = true
                        }
                        // The button stays disabled while preparing and recognizing, so taps
                        // cannot start another session.
                        SpeechRecognizerApi.State.Preparing -> {
                            binding.voiceInputTitle.text = localizer.getString("ready")
                            binding.voiceInputButton.visibility = View.VISIBLE
                            binding.voiceInputRequestPermission.visibility = View.GONE
                            binding.voiceInputButton.isEnabled = false
                        }
                        SpeechRecognizerApi.State.Recognizing -> {
                            // Without arguments the whole Recognizing update is skipped. Otherwise
                            // "wts" picks the prompt: "svi" gives "speak", "avi" gives
                            // "enterAddress", and any other value keeps the current title.
                            val args = arguments ?: return@collect
                            when (args.getString("wts")) {
                                "svi" -> binding.voiceInputTitle.text = localizer.getString("speak")
                                "avi" -> binding.voiceInputTitle.text = localizer.getString("enterAddress")
                            }
                            binding.voiceInputButton.visibility = View.VISIBLE
                            binding.voiceInputRequestPermission.visibility = View.GONE
                            binding.voiceInputButton.isEnabled = false
                        }
                        // Both buttons are hidden, so tapping outside the card is the only
                        // remaining action.
                        SpeechRecognizerApi.State.Unavailable -> {
                            binding.voiceInputButton.visibility = View.GONE
                            binding.voiceInputRequestPermission.visibility = View.GONE
                            binding.voiceInputTitle.text = localizer.getString("unavailable")
                        }
                        else -> Unit
                    }
                }
            }
        }

        // Obtained once per view and collected in the coroutine below.
        val permissions = observePermissions()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                permissions.collect { results ->
                    results[Manifest.permission.RECORD_AUDIO].let { result ->
                        when(result){
                            // Each emission in which RECORD_AUDIO is Granted calls startListening;
                            // every other state does nothing.
                            PermissionState.Granted -> viewModel.startListening()
                            else -> Unit
                        }
                    }
                }
            }
        }

    }

    /**
     * Reached only from the permission button shown for MicrophoneNotAvailable; the outcome comes
     * back through the permissions flow collected in onViewCreated.
     */
    private fun onSorryClicked() {
        requestPermission(Manifest.permission.RECORD_AUDIO)
    }

    companion object {
        /**
         * Key for the recognized text; whoever reads the result must use this same constant.
         */
        const val RESULT_KEY = "YandexLikeVoiceInputDialog::RESULT"
    }
}
