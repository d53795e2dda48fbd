/*
 * Runs the start screen. It builds StartViewModel from the app component's providers and turns the
 * view model's start events into navigation, closing the activity, or an error panel. The factory
 * must be assigned in onViewCreated before viewModel is first read, because the viewModels
 * delegate reads it when it creates the instance. While the view is STARTED, two collectors run:
 * one acts on start events and one shows or hides the dispatcher button. A NavController listener
 * uses lastServiceName to spot returns to this screen and re-initializes the view model; it is
 * removed when the view lifecycle is destroyed.
 */
package telsanix.all

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.createLifecycleLogger
import com.calrarex.coremobile.dpToPx
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.DrawableSpec
import unnamed.Logger2
import unnamed.ServiceChooseNavigation
import unnamed.StartFragmentNavigationObserver
import unnamed.StartViewModel
import unnamed.drawableProviderOf
import unnamed.getAppComponent
import telsanix.all.databinding.FragmentStartBinding

class StartFragment : Fragment(R.layout.fragment_start) {
    private val binding by viewBinding(FragmentStartBinding::bind)

    private fun applyStartBackground() {
        // Until the screen is back, its view is not there; onViewCreated draws it then.
        if (view == null) return
        binding.root.background = ContextCompat.getDrawable(
            requireContext(), R.drawable.telsanix_background
        )

        binding.logo.setImageDrawable(drawableProviderOf().createDrawable())
    }

    /**
     * Assigned at the top of onViewCreated. Reading viewModel before that would hit an
     * uninitialized lateinit through the factory lambda.
     */
    private lateinit var factory: StartViewModel.ViewModelFactory

    /**
     * The lambda is consulted only when a new StartViewModel has to be created for this fragment.
     */
    val viewModel: StartViewModel by viewModels { factory }


    /**
     * Holds the most recently launched navigation coroutine, so that later events can cancel it.
     */
    private var navigationJob: Job? = null

    /**
     * After authorization the account and its settings are brought up again; success leads to the
     * main screen.
     */
    fun initSettingsThenNavigateToMain() {
        // Passes false, like the re-initializations done by the destination listener; only the
        // first call in onViewCreated passes true.
        viewModel.initialize(false)
    }

    /**
     * Swaps the start background for a plain rounded shape and clears the logo;
     * applyStartBackground puts both back.
     */
    fun  resetBackground() {
        binding.root.background = DrawableSpec.RoundedShape(R.color.colorLightBackground, null).toDrawable()
        binding.logo.setImageDrawable(null)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appComponent = getAppComponent()

        factory = StartViewModel.ViewModelFactory(
            appComponent.settingsRepositoryProvider.get(),
            appComponent.authRepositoryProvider.get(),
            appComponent.serviceRepositoryProvider.get(),
            appComponent.resourceManagerProvider.get(),
            appComponent.dispatcherRepositoryProvider.get()
        )

        val stateFlow = viewModel.stateFlow
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and begins again from scratch on
            // the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                stateFlow.collect { command ->

                    if (findNavController().currentDestination?.label != "StartFragment") {
                        Logger2.info("observeNavigation: popBackStack to startFragment")
                        findNavController().popBackStack(R.id.startFragment, false)
                    }
                    Logger2.info("Start event command: $command")
                    // return@collect ends the handling of this one event, not the collection.
                    if (command == StartViewModel.StartEvent.RetryEvent) {
                        navigationJob?.cancel()
                        requireActivity().finish()
                        return@collect
                    } else if (command == StartViewModel.StartEvent.ServiceChooseEvent) {
                        navigationJob = viewLifecycleOwner.lifecycleScope.launch {
                            ServiceChooseNavigation(this@StartFragment).run()
                        }
                        return@collect
                    } else if (command == StartViewModel.StartEvent.OpenAuthEvent) {
                        navigationJob?.cancel()
                        navigationJob = viewLifecycleOwner.lifecycleScope.launch {
                            // Cancels the earlier navigation coroutine first, so only the auth
                            // observer stays active.
                            StartFragmentNavigationObserver(this@StartFragment).run()
                        }
                        return@collect

                    } else if (command == StartViewModel.StartEvent.NavigateEvent) {

                        // Stops any running navigation coroutine before leaving for the authorized
                        // graph, then marks initialization as started on the view model.
                        navigationJob?.cancel()
                        Logger2.debug("Navigation to authorized nav graph executed")
                        findNavController().navigate(
                            R.id.action_startFragment_to_authorized_nav_graph
                        )
                        val uApp = requireActivity().application as TelsaNixApplication
                        viewModel.isInitStarted = true
                    } else if (command is StartViewModel.StartEvent.ErrorEvent) {
                        // Reveals the error group, which is hidden at 126, with the event's
                        // message and the labels for both buttons.
                        binding.errorContainerGroup.visibility = View.VISIBLE
                        binding.errorDescription.text = command.message

                        binding.repeat.text = "Повторить"
                        binding.callToDispatcher.text = "Позвонить диспетчеру"

                    }


                }
            }
        }



        createLifecycleLogger(this)
        binding.errorContainerGroup.visibility = View.GONE
        // Converts 12 dp to pixels once and uses that value for all four corner radii.
        binding.errorContainer.background = DrawableSpec.RoundedShape(
            radius = dpToPx(12f).let { DrawableSpec.CornerRadii(it, it, it, it) },
            tintRes = R.color.colorLightBackground
        ).toDrawable()
        binding.logo.setImageDrawable(drawableProviderOf().createDrawable())
        binding.callToDispatcher.setOnClickListener { viewModel.onClickCallToDispatcher() }
        binding.repeat.setOnClickListener { viewModel.onRetryClick() }
        /**
         * Hiding dispatcher button before service name receiving
         */
        val serviceNameFlow = viewModel.serviceNameFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                serviceNameFlow.collect { isServiceReceived ->
                    binding.callToDispatcher.setVisibility(
                        if (isServiceReceived) View.VISIBLE else View.GONE
                    )


                }
            }
        }

        Logger2.info("Saved instance state: $savedInstanceState")


        val navController = findNavController()

        // Re-initializes the view model when returning to this screen from password entry or the main screen
        val destinationChangedListener = object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {
                // A null label becomes an empty string, so the label comparisons below simply fail
                // instead of meeting null.
                val destinationLabel = (destination.label ?: "").toString()
                Logger2.debug("Current destination: $destinationLabel")
                // For example, if the last label was "EnterPasswordFragment" and the new one is
                // "StartFragment", the background is restored and initialize(false) runs. Coming
                // back from "AuthorizedRootFragment" only re-initializes and leaves the background
                // as it is.
                if (viewModel.lastServiceName == "EnterPasswordFragment"
                    && destinationLabel == "StartFragment"
                ) {
                    applyStartBackground()
                    Logger2.debug("viewModel.init() called within onEnterPassword")
                    viewModel.initialize(false)
                } else if (viewModel.lastServiceName == "AuthorizedRootFragment"
                    && destinationLabel == "StartFragment"
                ) {
                    Logger2.debug("viewModel.init() called within onBackFromMain")
                    viewModel.initialize(false)
                }

                // Set after the checks, so that the next change is compared with the destination
                // being left.
                viewModel.lastServiceName = destinationLabel
            }
        }
        navController.addOnDestinationChangedListener(destinationChangedListener)
        // The NavController is kept beyond this view. Without removal, every new view of this
        // fragment would add another listener, and all of them would fire.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                navController.removeOnDestinationChangedListener(destinationChangedListener)
            }
        })

        // The only call that passes init = true, made each time the view is created.
        viewModel.initialize(init = true)


    }



}
