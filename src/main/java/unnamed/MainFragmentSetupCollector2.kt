/*
 * Drives the main screen's UI from its screen-state flow. While the fragment's view lifecycle is
 * at least minimalState, each emitted state re-runs a fixed sequence of panel, visibility,
 * map-route and button updates on MainFragment. The first state seen also schedules the loader to
 * hide, once per view model because of the loaderHideScheduled flag. Collection is cancelled when
 * the view lifecycle drops below minimalState and restarted when it rises again.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.domain.settings.Settings
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

/**
 * Собираем состояния экрана, пока view фрагмента находится не ниже minimalState
 */
suspend fun Fragment.MainFragmentSetupCollector2(minimalState: Lifecycle.State, stateFlow: Flow<MainViewModel.ScreenState>, mainFragment: MainFragment) {
    // repeatOnLifecycle suspends until the view lifecycle is destroyed, so the calling coroutine
    // does not return while the view exists.
    viewLifecycleOwner.repeatOnLifecycle(minimalState) {
        stateFlow.collect { state ->
            Logger2.log("New state: $state")
            // The flag is on the view model, so later states skip this; setting it before
            // launching keeps the hide job from being launched twice.
            if (!mainFragment.viewModel.loaderHideScheduled) {
                mainFragment.viewModel.loaderHideScheduled = true
                // Granted location permission doubles the delay: HideLoaderScreenJob gets 2200
                // instead of 1100.
                val timeOut = if (mainFragment.locationPermissionHelper.status() == PermissionStatus.Granted) 2200L else 1100L
                FragmentScopes.viewLifecycleScope(mainFragment, "viewLifecycleOwner").c(HideLoaderScreenJob(timeOut, mainFragment, null))
            }
            mainFragment.mainBinding.chipsView.setFirstChipEnabled(false)
            // Only Expanded and Collapsed animate the panel; a null animator means nothing starts.
            when (state) {
                is MainViewModel.ScreenState.Expanded -> MainFragment.createPanelAnimator(mainFragment, true)?.start()
                is MainViewModel.ScreenState.Collapsed -> MainFragment.createPanelAnimator(mainFragment, false)?.start()
                is MainViewModel.ScreenState.Pending,
                is MainViewModel.ScreenState.Loading -> {}
                is MainViewModel.ScreenState.OrderRoute -> {}
            }
            mainFragment.updateCreateOrderButton()
            mainFragment.updateBottomSheetVisibility()
            mainFragment.rootBinding.createdOrders.root.setVisibility(if (mainFragment.isOrderActive()) View.VISIBLE else View.INVISIBLE)
            mainFragment.rootBinding.createdOrdersBackground.setVisibility(if (mainFragment.isOrderActive()) View.VISIBLE else View.GONE)
            mainFragment.updateCreateOrderVisibility()
            mainFragment.updateUserLocationButton()
            mainFragment.mainBinding.unsupportedZone.root.setVisibility(if (mainFragment.isEditingState()) View.VISIBLE else View.GONE)
            mainFragment.mainBinding.selectFromMap.root.setVisibility(if (mainFragment.isRoutePreviewState()) View.VISIBLE else View.GONE)
            mainFragment.updateFirstPointVisibility()
            mainFragment.updateCardsVisibility()
            mainFragment.updateChupaChupsVisibility()
            MainFragment.updateTopGradientVisibility(mainFragment)
            mainFragment.updateWhereToSection()
            mainFragment.launchStateUpdate()
            mainFragment.updateTooltip()
            MainFragment.onPointsChanged(mainFragment, mainFragment.points)
            // The global progress bar shows only for Loading.
            mainFragment.rootBinding.globalProgressBar.setVisibility(when (state) {
                is MainViewModel.ScreenState.Loading -> View.VISIBLE
                else -> View.GONE
            })
            val routeLayer = mainFragment.mapPresenter.routeLayer
            // The route layer is active only in OrderRoute; leaving it clears the shown order, and
            // entering it redraws the stored order if there is one.
            routeLayer.active = state == MainViewModel.ScreenState.OrderRoute
            if (!routeLayer.active) {
                routeLayer.showOrder(null)
            } else {
                routeLayer.order?.let { routeLayer.drawOrder(it) }
            }
            mainFragment.chupaChupsHolder.isRoutePreview = mainFragment.isRoutePreviewState()
            mainFragment.chupaChupsHolder.update()
            mainFragment.currentPointsView.setInCurrentOrders(mainFragment.isOrderActive())
            // This checks the view model's current screenState value rather than the collected
            // state, together with deliveryMode not being Disabled.
            mainFragment.mainBinding.embeddedDeliveryButton.setVisibility(if (mainFragment.viewModel.deliveryMode.value != Settings.DeliveryMode.Disabled && mainFragment.viewModel.screenState.value is MainViewModel.ScreenState.Expanded) View.VISIBLE else View.GONE)
        }
    }

}
