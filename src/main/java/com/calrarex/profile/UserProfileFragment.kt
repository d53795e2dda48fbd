/*
 * Shows the signed-in user's profile screen. When the view is created, it builds the view model
 * factory from an injected component and fills the static labels from localized strings. Toolbar
 * and button taps go to back navigation or to the view model. Account state is collected from the
 * view model's flow only while the view is at least started. Each non-null state rewrites the
 * name, email and phone texts and the captions of the edit buttons.
 */
package com.calrarex.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.profile.databinding.FragmentProfilePageBinding
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.BaseFragment
import unnamed.DrawableSpec
import unnamed.LocalizationHolder
import unnamed.Logger
import unnamed.ProfileInjectionHolder
import unnamed.UserProfileViewModel
import unnamed.setStartDrawable

class UserProfileFragment : BaseFragment(R.layout.fragment_profile_page) {
    /**
     * Read lazily by the viewModels delegate on the first access of viewModel, so it must be
     * assigned before then or the lateinit read throws.
     */
    lateinit var factory: UserProfileViewModel.ViewModelFactory

    /**
     * The factory lambda runs only on the first access, which here happens after the assignment in
     * onViewCreated.
     */
    private val viewModel: UserProfileViewModel by viewModels { factory }
    private val binding by viewBinding(FragmentProfilePageBinding::bind)

    override fun onDestroy() {
        Logger.log("Init/deinit debug: onDestroy")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val component = ProfileInjectionHolder.getProfileViewModel(this).profileComponent
        // Assigned before any use of viewModel; the click listeners below only touch viewModel
        // when tapped.
        factory = UserProfileViewModel.ViewModelFactory(component.accountRepository(), component.navigator())

        binding.profileToolbar.setNavigationOnClickListener {
            // Hands the back press to the activity, which then applies its normal back handling to
            // this fragment.
            requireActivity().onBackPressed()
        }

        binding.exitFromProfile.setStartDrawable(
            DrawableSpec.ResourceIcon(R.drawable.ic_open_exit_door, R.color.colorRed).toDrawable()
        )

        binding.profileToolbar.title = LocalizationHolder.profileDestination().getString("profile")
        binding.yourName.text = LocalizationHolder.profileDestination().getString("yourName")
        binding.yourEmail.text = LocalizationHolder.profileDestination().getString("yourEmail")
        binding.yourPhone.text = LocalizationHolder.profileDestination().getString("yourPhoneNumber")
        binding.exitFromProfile.text =
            LocalizationHolder.profileDestination().getString("exitFromProfile")

        binding.userProfileExitFromProfile.setOnClickListener {
            viewModel.onExitClicked()
        }

        binding.userProfileEditName.setOnClickListener {
            viewModel.onEditNameClicked()
        }

        binding.userProfileEditEmail.setOnClickListener {
            viewModel.onEditEmailClicked()
        }

        // Read once, so every restart of collection below subscribes to the same flow instance.
        val accountFlow = viewModel.accountFlow
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // returns, so state is collected afresh after each restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                accountFlow.collect { state ->
                    if (state != null) {
                        // If profile is null, the safe call yields null and the phone text is set
                        // to null.
                        binding.userProfileTelephoneText.text = viewModel.profile?.transform(state.phone)

                        // Name and email may hold the literal text "null"
                        if (state.name == "null" || state.name.isEmpty())
                            binding.userProfileNameText.text =
                                LocalizationHolder.profileDestination().getString("nameIsNotDefined")
                        else
                            binding.userProfileNameText.text = state.name

                        // Uses the same empty-or-"null" rule as the name check above.
                        if (state.email == "null" || state.email.isEmpty())
                            binding.userProfileEmailText.text =
                                LocalizationHolder.profileDestination().getString("emailIsNotDefined")
                        else
                            binding.userProfileEmailText.text = state.email

                        // For example, a name of "" or "null" gives the addName caption, and "Ann"
                        // gives changeName; the email caption below follows the same rule.
                        binding.userProfileEditName.text =
                            if (state.name == "null" || state.name.isEmpty()) LocalizationHolder.profileDestination()
                                .getString("addName") else LocalizationHolder.profileDestination()
                                .getString("changeName")
                        binding.userProfileEditEmail.text =
                            if (state.email == "null" || state.email.isEmpty()) LocalizationHolder.profileDestination()
                                .getString("addEmail") else LocalizationHolder.profileDestination()
                                .getString("changeEmail")
                    }
                }
            }
        }
    }
}
