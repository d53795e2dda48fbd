package com.calrarex.main

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.navigation.navGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.coremobile.AndroidExtensions
import com.calrarex.coremobile.CoreAndroidExtensionsInitializer
import com.calrarex.coremobile.LifecycleOnGlobalLayoutListener
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.current_orders.OrderStatus
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.domain.price_calculation.Price
import com.calrarex.domain.routes.Route
import com.calrarex.domain.settings.Settings
import com.calrarex.main.expanded_tariff_info.ExpandedTariffBottomSheetViewPagerDialog
import com.calrarex.main.view.map_type_selector.MapTypeSelectorViewImpl
import com.calrarex.universalmaps.core.android.fragment.UniversalMapsFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import com.romainpiel.shimmer.Shimmer

import java.lang.ref.WeakReference

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.AddNewAddressClickListener
import unnamed.AppCoroutineScope
import unnamed.AppModuleInfo
import unnamed.AppPreferences
import unnamed.ArrowController
import unnamed.BaseBottomSheetBinding
import unnamed.BaseFragment
import unnamed.CancellableAnimation
import unnamed.CarClassSelectListener
import unnamed.CarClassesExpandListener
import unnamed.CarClassesView
import unnamed.ChangesFlow
import unnamed.ChupaChupsController
import unnamed.CommonUtils
import unnamed.ConstraintLayoutGeneralBinding
import unnamed.ContextUtils
import unnamed.CoroutineCancellation
import unnamed.CoroutineUtils
import unnamed.CreateOrderSlideListener
import unnamed.CurrentPointsView
import unnamed.DelayedTask
import unnamed.DrawerButtonClickListener
import unnamed.DrawerMenu
import unnamed.DrawerMenuController
import unnamed.MainFragmentFlowCollector4
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.datetime.toKotlinLocalDateTime
import unnamed.DatePreOrderCollector
import unnamed.MainNavigationHandler
import unnamed.DrawerMenuView
import unnamed.DrawerStateListener
import unnamed.DrawerUtils
import unnamed.DrawableSpec
import unnamed.DriverOfferedPricesAdapter
import unnamed.EntranceClickListener
import unnamed.getAddressExtra
import unnamed.MainFragmentSetupCollector5
import unnamed.FirstPointAnimatorListener
import unnamed.FirstPointClickListener
import unnamed.FlowUtils
import unnamed.FragmentHandlers
import unnamed.Injector
import unnamed.LayoutForGeneralBinding
import unnamed.AndroidLocationService
import unnamed.ResourcesContainer
import unnamed.Logger
import unnamed.drawableProviderOf
import unnamed.MapButtonsClickListener
import unnamed.MapPresenter
import unnamed.MapEventsListener
import unnamed.MapPadding
import unnamed.MapTypeProvider
import unnamed.MapTypeSelectListener
import unnamed.MapTypeSelectorView
import unnamed.MyLocationMode
import unnamed.NumberUtils
import unnamed.OfferedPriceAcceptCallback
import unnamed.OfferedPriceDeclineCallback
import unnamed.OrderActionsClickListener
import unnamed.OrderWishesClickListener
import unnamed.OrdersPageChangeCallback
import unnamed.OrdersSheetCallback
import unnamed.PaymentClickListener
import unnamed.PermissionRequester
import unnamed.PermissionStatus
import unnamed.OrderPagesAdapter
import unnamed.PointChipsAdapter
import unnamed.PointClickListener
import unnamed.PriceCalculation
import unnamed.ScreenOffsets
import unnamed.SecondPointClickListener
import unnamed.SelectedCarClassClickListener
import unnamed.SettingsService
import unnamed.SpanBuilder
import unnamed.BackgroundProvider
import unnamed.SystemBars
import unnamed.setStartDrawable
import unnamed.Tooltip
import unnamed.TooltipHideListener
import unnamed.TooltipHideUpdateListener
import unnamed.TooltipShowListener
import unnamed.TooltipShowUpdateListener
import unnamed.TopAlertState
import unnamed.TopGradientLayoutCallback
import unnamed.TopGradientLayoutListener
import unnamed.UiUtils
import unnamed.getMainKey
import unnamed.UserLocationClickListener
import unnamed.ZoomInClickListener
import unnamed.ZoomOutClickListener
import unnamed.appendSpan
import unnamed.bottomMarginOrZero
import unnamed.collectWithLifecycle
import unnamed.fullAddress
import unnamed.navigateSafely
import unnamed.orFalse
import unnamed.orZero
import unnamed.putPair
import unnamed.setBottomMargin
import unnamed.setTopMargin
import unnamed.toLatLng

import telsanix.all.R

/**
 * Takes part in back-press and touch dispatch through FragmentHandlers: onBackPressed always
 * returns false, and dispatchTouchEvent returns true when it consumed a touch or null otherwise.
 */
class MainFragment :
    BaseFragment(R.layout.layout_for_general),
    FragmentHandlers.BackPressHandler,
    FragmentHandlers.TouchHandler {

    /**
     * All four are set at the start of onViewCreated from the injected component, and reading one
     * earlier throws. factory must be set before mainViewModel is first read, because the
     * navGraphViewModels lambda asks for it on that first read.
     */
    lateinit var factory: ViewModelProvider.Factory
    lateinit var settingsService: SettingsService
    lateinit var appCoroutineScope: AppCoroutineScope
    lateinit var appModuleInfo: AppModuleInfo

    private var isWindowInitialized = false
    private var autoHideJob: DelayedTask? = null
    private var topAlertJob: Job? = null
    private var currentAnimatorSet: AnimatorSet? = null
    private var tooltipAnimation: CancellableAnimation? = null
    /**
     * Last value accepted by onActivePointChanged, which is also added to the pin's bottom margin.
     * It starts at 0, so a first call with 0 changes nothing.
     */
    private var activePointIndex = 0

    /**
     * Runs after each permission request. The top alert is refreshed whatever the result, but only
     * a grant starts location updates and turns on the my-location layer of the map.
     */
    private val locationPermissionHelper = PermissionRequester(this) { result ->
        updateTopAlertState()

        if (result == PermissionStatus.Granted) {
            AndroidLocationService.startLocationUpdates()
            mapPresenter.setMyLocationEnabled(MyLocationMode.Enabled)
        }
    }

    // Read from the current view: the view is made again on each return to the map.
    internal val createdOrdersBottomSheetBehavior: BottomSheetBehavior<*> get() {
        // Fails fast if the orders view is not laid out inside a CoordinatorLayout with a
        // BottomSheetBehavior.
        val params =
            rootBinding.createdOrdersView.root.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        val behavior =
            params.behavior as? BottomSheetBehavior<*>
                ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")

        return behavior
    }

    private var visibleIds: Set<Int> = emptySet()
    private var lastSheetState = -2

    // Scoped to the authorized graph, so the address search there edits the same route.
    internal val mainViewModel: MainViewModel by navGraphViewModels(R.id.authorized_nav_graph) { factory }

    /**
     * Built from the activity on first read, so it must not be read before the fragment is
     * attached.
     */
    private val mapTypeProvider by lazy { MapTypeProvider(requireActivity()) }

    /**
     * Built once on first read and then kept, together with the map fragment found at that moment.
     * The child fragment tagged MainUniversalMapsWrapper must already exist by then, or the
     * unchecked cast fails.
     */
    internal val mapPresenter by lazy {
        val context = requireActivity()

        val mapFragment =
            (childFragmentManager.findFragmentByTag("MainUniversalMapsWrapper") as UniversalMapsFragment).apply {
                // Camera moves animate over 300 ms, and the map style is taken from the settings
                // as they are at build time.
                setCameraAnimationDuration(300)
                setMapStyle(CommonUtils.mapStyle(settingsService))
            }

        val mapTypes = mapTypeProvider
        val mapSettings = settingsService
        // The flag is true only when the configured style's url equals this exact string. Any
        // other style counts as not dark.
        val isDarkThemeMap =
            CommonUtils.mapStyle(settingsService).url == "googlemapsapi://tilelayer?type=hybrid"

        MapPresenter(context, mapFragment, mapTypes, mapSettings, isDarkThemeMap)
    }

    /**
     * Splash exit animation, created with the fragment and started by the screen-state collector.
     * It fades the loader background over 250 ms and shrinks the logo to zero over 450 ms, both at
     * once, so the set ends when the logo animation ends.
     */
    internal val fadeOutAnimator =
        AnimatorSet().apply {
            val alphaAnimator =
                ValueAnimator
                    .ofFloat(1F, 0F)
                    .apply {
                        duration = 250
                        addUpdateListener {
                            rootBinding.loaderBackground.alpha = it.animatedValue as Float
                        }
                    }
            val scaleAnimator =
                ValueAnimator
                    .ofFloat(1F, 0F)
                    .apply {
                        duration = 450
                        addUpdateListener {
                            val scale = it.animatedValue as Float

                            rootBinding.logoImage.apply {
                                scaleX = scale
                                scaleY = scale
                            }
                        }

                        // Android calls onAnimationEnd after a cancel as well, so this flag lets
                        // the listener tell the two apart. Location permission is requested only
                        // when the shrink ran to its end and the screen is Idle, which means a
                        // cancel in onDestroyView never triggers a request.
                        addListener(
                            object : Animator.AnimatorListener {
                                private var isCancelled = false

                                override fun onAnimationCancel(animator: Animator) {
                                    isCancelled = true
                                }

                                override fun onAnimationRepeat(animator: Animator) = Unit

                                // Reset on each start, so a set that is restarted after being
                                // cancelled can still ask for permission.
                                override fun onAnimationStart(animator: Animator) {
                                    isCancelled = false
                                }

                                override fun onAnimationEnd(animator: Animator) {
                                    if (!isCancelled && mainViewModel.screenState.value == MainViewModel.ScreenState.Idle) {
                                        locationPermissionHelper.launcher.launch(locationPermissionHelper.permissions)
                                    }
                                }
                            },
                        )
                    }

            playTogether(alphaAnimator, scaleAnimator)
        }

    /** The side menu of the current view, kept with it (the view is made again on each return to the map). */
    private var drawerMenuOfView: Pair<DrawerMenuView, DrawerMenu>? = null

    /**
     * Returns the cached menu as long as the cached pair points to the current navigation menu
     * view. After the view is recreated, the identity check fails, so a new controller is built
     * for the new view and stored in place of the old one. The pair is written again on every
     * read, with the same contents when the cache was hit.
     */
    private val orderStatusTracker: DrawerMenu get() = drawerMenuOfView?.takeIf { it.first === mapTypeSelectorHolder }?.second ?: run {
        val menuView = mapTypeSelectorHolder
        val moduleInfo = appModuleInfo
        val settings = settingsService

        DrawerMenuController(menuView, moduleInfo, settings)
    }.also { drawerMenuOfView = mapTypeSelectorHolder to it }

    private var isBottomSheetEnabled = true
    private var isStatusBarVisible = true

    /** The pin controller of the current view, kept with it (the view is made again on each return to the map). */
    private var chupaChupsOfView: Pair<View, ChupaChupsController>? = null

    /**
     * Uses the same caching as orderStatusTracker, keyed by the identity of the current chupaChups
     * view. The controller gets the aim, pulse, progress and arrival-text views of that same view.
     */
    private val chupaChupsController: ChupaChupsController get() = chupaChupsOfView?.takeIf { it.first === rootBinding.chupaChups }?.second ?: run {
        val aimRing = rootBinding.chupaChups
        val pulseRing = rootBinding.chupaChupsBrick
        val animationView = rootBinding.chupaChupsProgress
        val container = rootBinding.chupaChupsDriverArriveText

        ChupaChupsController(aimRing, pulseRing, animationView, container)
    }.also { chupaChupsOfView = rootBinding.chupaChups to it }

    /**
     * Built once on first read from the arrow inside the current orders view.
     */
    val ordersCarouselHolder by lazy {
        ArrowController(rootBinding.createdOrdersView.arrow)
    }

    /**
     * Both bindings follow the view lifecycle through the delegate. mainBinding is the general
     * layout nested inside rootBinding, so they always belong to the same view.
     */
    internal val rootBinding by viewBinding(LayoutForGeneralBinding::bind)
    internal val mainBinding by viewBinding<MainFragment, ConstraintLayoutGeneralBinding> { it.rootBinding.general }

    // Read from the current view's binding: the view is made again on each return to the map.
    private val baseBottomSheetHolder: BaseBottomSheetBinding
        get() = mainBinding.baseBottomSheet

    private val mapTypeSelectorHolder: DrawerMenuView
        get() = rootBinding.navigationMenu

    /**
     * Runs on the create-order button while a price is being calculated for a route. It is started
     * and stopped by updateCreateOrderButton and cancelled in onDestroyView.
     */
    private val createOrderShimmer = Shimmer()

    /**
     * Runs on the address text while the picked address is being clarified. updateAddressText
     * starts and stops it, and onDestroyView cancels it.
     */
    private var addressShimmer = Shimmer()

    /**
     * Made once from the activity, so it outlives the view. In onViewCreated it is moved into the
     * current view's tooltip container.
     */
    internal val tooltipHolder by lazy {
        Tooltip(requireActivity())
    }

    private val visibilityStates = SparseArray<Pair<Boolean, Boolean>>()

    // Moves the map controls off screen as the progress goes from 0 to 1
    val applyHideProgress: (Float, Boolean) -> Unit = { progress, moveMap ->
        if (view != null && !progress.isNaN() && !progress.isInfinite()) {
            // Skipped when there is no view, and for NaN or infinite progress. Each side control
            // moves by its own width plus 24 dp. For example, with dp(24) equal to 72 px and a
            // zoom control 120 px wide, progress 0.5 gives translationX 96.
            val zoomOffset = AndroidExtensions.dp(24f) + mainBinding.zoomButtons.width
            val locationOffset = AndroidExtensions.dp(24f) + mainBinding.userLocationButton.width
            mainBinding.zoomButtons.translationX = zoomOffset * progress
            // Alpha falls linearly as the controls leave, so progress 0.25 leaves the top
            // controls, chips, where-to section and bonuses button at alpha 0.75.
            val alpha = 1f - progress
            mainBinding.chipRowFirstFixed.alpha = alpha
            mainBinding.whereTo.root.alpha = alpha
            mainBinding.bonusesMainButton.alpha = alpha
            mainBinding.topControls.alpha = alpha
            mainBinding.userLocationButton.translationX = locationOffset * progress
            val mapTypeOffset = AndroidExtensions.dp(24f) + mainBinding.generalViewChooseMapTypeButton.width
            val sheetHeight = baseBottomSheetHolder.root.height
            // The bottom sheet slides down by its own height plus the create-order button's
            // height, so at progress 1 both are pushed off screen.
            val sheetOffset = mainBinding.createOrder.height + sheetHeight
            val mapTypeShift = mapTypeOffset * progress
            // The menu button and its badge move the opposite way from the map-type button, by the
            // same distance.
            mainBinding.generalViewMenuButton.translationX = -mapTypeShift
            mainBinding.generalViewNotificationBadge.translationX = -mapTypeShift
            mainBinding.generalViewChooseMapTypeButton.translationX = mapTypeShift
            baseBottomSheetHolder.root.translationY = sheetOffset * progress
            // The tooltip container moves ten times the map-type offset, so it leaves the screen
            // well before the other controls.
            rootBinding.tooltipContainer.translationY = mapTypeOffset * 10 * progress
            // The map view and the pin move up by the same amount, 1.5 times the map-type shift,
            // so the pin keeps its place over the map.
            if (moveMap) {
                val shift = -(mapTypeShift * 1.5f)
                mapPresenter.map.view().translationY = shift
                rootBinding.chupaChups.translationY = shift
            }
            // The sheet shrinks to 85 % at progress 1. For example, progress 0.4 gives 1 − 0.06 =
            // 0.94.
            val scale = 1f - 0.15f * progress
            baseBottomSheetHolder.root.scaleX = scale
            baseBottomSheetHolder.root.scaleY = scale
            val panelHeight = mainBinding.addressConfirm.root.height
            mainBinding.addressConfirm.root.translationY = panelHeight * progress
        }
    }

    /**
     * These getters read the current binding on each access, so they are only valid while the view
     * exists.
     */
    val carClassesView: CarClassesView
        get() = baseBottomSheetHolder.carClasses

    val currentPointsView: CurrentPointsView
        get() = baseBottomSheetHolder.cardViewWithAddress

    val mapTypeSelector: MapTypeSelectorView
        get() = mainBinding.mapTypeCardViewLayout

    /**
     * Hybrid maps get light text on the first-point view and the hybrid top gradient. Every other
     * map type gets black text and the default gradient.
     */
    internal fun updateMapTypeColors() {
        val isHybrid = settingsService.mapType().value == Settings.MapProvider.GoogleHybrid
        val textColor =
            UiUtils.color(this, if (isHybrid) R.color.colorLightBackground else R.color.colorBlack)
        mainBinding.firstPointView.binding.addressInfo.setTextColor(textColor)
        mainBinding.firstPointView.binding.nearestAddressInfo.setTextColor(textColor)
        mainBinding.firstPointView.binding.yourAddressLabel.setTextColor(textColor)
        rootBinding.topGradient.setImageResource(
            if (isHybrid) R.drawable.main_top_gradient_hybrid else R.drawable.main_top_gradient,
        )
    }

    /**
     * A new adapter is set on each call. When the where-to section is hidden, one item is added
     * beyond the chip points. For example, 3 chip points give 4 items, or 3 items when where-to is
     * shown.
     */
    internal fun updateChipsAdapter() {
        val chipPoints = mainViewModel.chipPoints.value
        val isWhereToShown = mainViewModel.isWhereToShown.value
        val itemCount = if (!isWhereToShown) chipPoints.size + 1 else chipPoints.size
        mainBinding.chipRowFirstFixed.adapter = PointChipsAdapter(itemCount, isWhereToShown, chipPoints, this)
    }

    /**
     * Runs on the fragment lifecycle and waits until it is at least STARTED before fitting the
     * camera. The point and order updates call it with no event and no animation.
     */
    private fun updateMapCamera(
        event: MainViewModel.Event.CameraUpdate? = null,
        animate: Boolean = false,
    ) {
        lifecycle.coroutineScope.launchWhenStarted {
            mapPresenter.fitCamera(event, animate)
        }
    }

    /**
     * There are three outcomes. While the address is being clarified, it shows a fixed message
     * with a shimmer and an empty detail line. With no picked address, it shows the not-found
     * message. Otherwise it shows the address name and full address. The ready button is disabled
     * only while clarifying.
     */
    internal fun updateAddressText() {
        mainBinding.addressConfirm.addressText.text = when {
            isAddressClarifying() -> getMainKey().getString("clarifyingAddress")
            pickedAddress() == null -> getMainKey().getString("addressNotFound")
            else -> pickedAddress()?.displayName
        }
        mainBinding.addressConfirm.readyButton.isEnabled = !isAddressClarifying()
        // The shimmer is started only if it is not already running, so repeated calls during
        // clarification do not restart it.
        if (isAddressClarifying() && !addressShimmer.isAnimating) {
            addressShimmer.start(mainBinding.addressConfirm.addressText)
        } else if (!isAddressClarifying()) {
            addressShimmer.cancel()
        }
        mainBinding.addressConfirm.details.text = if (isAddressClarifying()) {
            ""
        } else {
            pickedAddress()?.fullAddress()
        }
    }

    /**
     * The gradient shows only on the Idle screen with fewer than two points.
     */
    internal fun updateTopGradientVisibility() {
        val editing = pointsCount() < 2 && mainViewModel.screenState.value is MainViewModel.ScreenState.Idle
        rootBinding.topGradient.isVisible = editing
        if (editing) {
            val chips = mainBinding.chipRowFirstFixed
            // Each call that shows the gradient adds one more global layout listener to the chip
            // row.
            chips.viewTreeObserver.addOnGlobalLayoutListener(TopGradientLayoutListener(chips, this))
        }
    }

    /**
     * Does nothing once the view is gone. Otherwise it draws the order on the map, copies its
     * points and status into both point views, shows or hides the offered-price list, and refits
     * the camera.
     */
    private fun onOrderUpdated(order: Order) {
        if (view != null) {
            mapPresenter.orderOverlay().show(order)
            // The progress view is hidden when the orders sheet is collapsed, and also for any
            // order still searching for a car. In every other case it keeps its current alpha.
            if (createdOrdersBottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                rootBinding.orderProgressView.alpha = 0f
            }
            rootBinding.orderProgressView.alpha = if (order.status != OrderStatus.SEARCHING_CAR) {
                rootBinding.orderProgressView.alpha
            } else {
                0f
            }
            currentPointsView.setCurrentOrderPoints(order.points)
            mainBinding.firstPointView.setCurrentOrderPoints(order.points)
            currentPointsView.setSelectedOrderStatus(order.status)
            mainBinding.firstPointView.setSelectedOrderStatus(order.status)

            rootBinding.driverOfferedPrices.isVisible = order.offeredPrices.isNotEmpty()
            rootBinding.driverOfferedPricesBackground.isVisible = order.offeredPrices.isNotEmpty()

            // The adapter is replaced only when there are offers. With none, the list and its
            // background are simply hidden and keep whatever adapter they had.
            if (order.offeredPrices.isNotEmpty()) {
                rootBinding.driverOfferedPrices.adapter =
                    DriverOfferedPricesAdapter(
                        order.offeredPrices,
                        OfferedPriceAcceptCallback(this),
                        OfferedPriceDeclineCallback(this),
                        settingsService.balance.value.symbol,
                    )
            }
            updateMapCamera()
        }
    }

    /**
     * Entry point for every new points list. It fills both point views, sets the entrance from the
     * first point's address extra (empty when there is no point), reruns the visibility updates,
     * and redraws the route from the current route value, using Route.EMPTY when there is none.
     */
    internal fun onPointsChanged(points: List<GeoPoint>) {
        currentPointsView.setPoints(points)
        currentPointsView.setEntrance(points.firstOrNull()?.getAddressExtra().orEmpty())
        mainBinding.firstPointView.setPoints(points)
        // The zoom control is slightly more transparent once there are two or more points.
        mainBinding.zoomButtons.alpha = if (points().size >= 2) 0.7f else 0.8f

        updateUserLocationButton()
        updateFirstPointVisibility()
        updateCardsVisibility()
        updateBottomSheetVisibility()
        updateWhereToSection()
        updateCreateOrderVisibility()
        updateChupaChupsColor()

        val currentRoute = mainViewModel.route.value ?: Route.EMPTY

        updateRoute(currentRoute)
        updateChupaChupsMargin()
        updateMapCamera()
    }

    /**
     * Ignores repeated and negative values. A new value is used both in the pin margin and as an
     * argument of the map padding. The second argument is 200 when the change comes from the user
     * and -1 otherwise.
     */
    private fun onActivePointChanged(
        index: Int,
        isFromUser: Boolean,
    ) {
        if (activePointIndex != index && index >= 0) {
            activePointIndex = index
            updateChupaChupsMargin()
            mapPresenter.setPadding(
                MapPadding(0, 0, activePointIndex, 0),
                if (isFromUser) {
                    200
                } else {
                    -1
                },
            )
        }
    }

    /**
     * Skipped while bonuses are Bonuses.EMPTY. The button text is the balance, followed in green
     * by " - amount" when the draft order spends bonuses. A value that NumberUtils.isInteger
     * accepts is printed through toInt and so loses its fraction; other values print as a Double.
     */
    private fun updateBonuses() {
        val bonusStatus = mainViewModel.bonuses.value
        if (bonusStatus == unnamed.Bonuses.EMPTY) return

        val bonusAmount = mainViewModel.draftOrder.value.bonusAmount
        val balance = bonusStatus.balance
        val balanceText =
            (if (NumberUtils.isInteger(balance)) balance.toInt() as Number else balance).toString()
        val spanBuilder = SpanBuilder()
        spanBuilder.appendSpan(balanceText, null)
        if (bonusAmount > 0.0) {
            val amountText =
                (if (NumberUtils.isInteger(bonusAmount)) bonusAmount.toInt() as Number else bonusAmount).toString()
            spanBuilder.appendSpan(" - $amountText", SpanBuilder.Span.Color(R.color.colorGreen))
        }
        mainBinding.bonusesMainButton.text = spanBuilder.builder
        mainBinding.bonusesMainButton.setStartDrawable(DrawableSpec.ResourceIcon(R.drawable.ic_bonus, tint = R.color.colorPrimary).toDrawable(),
        )
        mainBinding.bonusesMainButton.setOnClickListener(OrderActionsClickListener(this, 0))

        // Bonus availability also controls whether the bonuses button is visible, and
        // updateUserLocationButton is the method that sets that.
        updateUserLocationButton()
    }

    /**
     * Returns null when the view is already in the requested state, where translationX at or below
     * 0 counts as shown and above 0 counts as hidden. Showing slides in from 120 dp while alpha
     * and scale go from 0 to 1. Hiding slides out to 96 dp while both go to 0. The animator is
     * returned unstarted, and its named values go to the update listener.
     */
    fun createFirstPointAnimator(show: Boolean): ValueAnimator? {
        if (show && mainBinding.firstPointView.translationX <= 0f ||
            !show && mainBinding.firstPointView.translationX > 0f
        ) {
            return null
        }
        val animator = ValueAnimator.ofFloat()
        animator.setValues(
            if (show) {
                PropertyValuesHolder.ofFloat("translation", AndroidExtensions.dp(120f), 0f)
            } else {
                PropertyValuesHolder.ofFloat("translation", 0f, AndroidExtensions.dp(96f))
            },
            if (show) {
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
            } else {
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
            },
            if (show) {
                PropertyValuesHolder.ofFloat("scale", 0f, 1f)
            } else {
                PropertyValuesHolder.ofFloat("scale", 1f, 0f)
            },
        )
        animator.setEvaluator(FloatEvaluator())
        animator.duration = 500L
        animator.addUpdateListener(FirstPointAnimatorListener(this, 1))
        return animator
    }

    /**
     * The button is made invisible but keeps its layout space. This happens in the where-to state
     * with fewer than two points, while picking on the map, for an unserved address, while
     * loading, or with an active order. && binds tighter than ||, so the point count applies only
     * to the where-to case.
     */
    fun updateCreateOrderVisibility() {
        val isHidden =
            pointsCount() < 2 && isWhereToMode() ||
                isPickingOnMap() ||
                isAddressNotServed() ||
                isLoading() ||
                isOrderActive()

        mainBinding.createOrder.isInvisible = isHidden
    }

    /**
     * Always returns false. While picking on the map, it sends the camera back to the first point
     * when there is no full route and then cancels the pick. Otherwise the first matching case
     * applies: close an open drawer; reset a route when no order is active; ask to exit during an
     * active order; hide an open map-type selector; or ask to exit.
     */
    override fun onBackPressed(): Boolean {
        if (isPickingOnMap()) {
            if (points().size < 2) {
                val fromPoint = points().getOrNull(0)

                // With no points the first point is null, and moveMapToPoint then does nothing.
                moveMapToPoint(fromPoint?.toLatLng(), false)
            }
            mainViewModel.onEvent(MainViewModel.Event.CancelMapPick)
            return false
        }

        if (rootBinding.navigationDrawer.isDrawerOpen(GravityCompat.START)) {
            DrawerUtils.close(rootBinding.navigationDrawer)
        } else if (points().size >= 2) {
            if (!isOrderActive()) {
                mainViewModel.onEvent(MainViewModel.Event.ResetRoute)
                val lastLocation = mainViewModel.locationService.lastLocation().value
                if (lastLocation != null) {
                    // The camera moves to the last known location at zoom 16 over 200 ms, 30 ms
                    // after the reset. With no known location the camera stays where it is.
                    CoroutineUtils.launchDelayed(viewLifecycleOwner.lifecycleScope, 30L) {
                        mapPresenter.animateCamera(CommonUtils.toMapLatLng(lastLocation), 16.0, 200)
                    }
                }
            } else {
                showExitDialog()
            }
        } else if ((mapTypeSelector as MapTypeSelectorViewImpl).visibility == View.VISIBLE) {
            hideMapTypeSelector()
        } else {
            showExitDialog()
        }

        return false
    }

    /**
     * With an active order, the address card shows only while the current order is searching for a
     * car or is preliminary. Without an active order, it shows once there are two points and the
     * screen is neither loading nor picking. The car classes get dpPx(8) of top margin when the
     * card shows and dpPx(12) when it does not.
     */
    fun updateCardsVisibility() {
        val shouldShowCards =
            if (isOrderActive()) {
                mainViewModel.orders().currentOrder()?.status == OrderStatus.SEARCHING_CAR ||
                    mainViewModel.orders().currentOrder()?.status == OrderStatus.PRELIMINARY
            } else {
                !(isLoading() || isPickingOnMap() || pointsCount() < 2)
            }

        baseBottomSheetHolder.cardViewWithAddress.isVisible = shouldShowCards

        baseBottomSheetHolder.carClasses.setTopMargin(
            if (shouldShowCards) AndroidExtensions.dpPx(8) else AndroidExtensions.dpPx(12),
        )
    }

    /**
     * The single first-point view belongs to the state before a route exists: fewer than two
     * points, and no picking, loading or active order.
     */
    fun updateFirstPointVisibility() {
        mainBinding.firstPointView.isVisible =
            pointsCount() < 2 && !isPickingOnMap() && !isLoading() && !isOrderActive()
    }

    /**
     * Everything is recomputed on each call. The popup is shown only when the selected car class
     * has an AnyFixed price, the screen is Idle, the price tooltip is not marked hidden, and the
     * car class view has a target; otherwise it is hidden. Both branches cancel the running
     * animation and then start a new 150 ms linear one from 0 to 1.
     */
    fun updateTooltip() {
        val isPriceCalculating = mainViewModel.isPriceCalculating.value.orFalse()
        tooltipHolder.isVisible =
            !isPriceCalculating && mainViewModel.screenState.value is MainViewModel.ScreenState.Idle

        val tooltipTarget = carClassesView.getTooltipTarget()

        val tariffPrelim = mainViewModel.selectedCarClass.value
        val modalVisible = mainViewModel.isFixedPriceSelected.value.orFalse()
        val isIdle = mainViewModel.screenState.value == MainViewModel.ScreenState.Idle
        // This is the price of the selected car class. It is null when no class is selected or the
        // class has no entry in carClassPrices.
        val price =
            mainViewModel.carClassPrices.value
                .firstOrNull { tariffPrelim != null && it.carClass.id == tariffPrelim.id }
                ?.price
        val isAppInBackground = mainViewModel.isPriceTooltipHidden.value.orFalse()

        if (price?.type == Price.PriceType.AnyFixed && isIdle && !isAppInBackground &&
            tooltipTarget != null
        ) {
            // The caption depends only on whether a fixed price is selected.
            val messageRes = if (modalVisible) {
                "Фиксированная стоимость"
            } else {
                "По таксометру"
            }

            tooltipHolder.textView.text = messageRes
            tooltipHolder.hide()
            tooltipHolder.popup.anchor = tooltipTarget
            tooltipHolder.popup.show(true, true)

            tooltipAnimation?.cancel()

            // Both animations receive the address card's bottom padding as it is when the
            // animation starts.
            val subviewBottomPadding = baseBottomSheetHolder.cardViewWithAddress.paddingBottom

            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener(TooltipShowUpdateListener(subviewBottomPadding, this))
            animator.addListener(TooltipShowListener(this))
            animator.duration = 150L
            animator.start()
            tooltipAnimation = CancellableAnimation(animator)
        } else {
            tooltipHolder.hide()

            tooltipAnimation?.cancel()

            val subviewBottomPadding = baseBottomSheetHolder.cardViewWithAddress.paddingBottom

            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener(TooltipHideUpdateListener(this, subviewBottomPadding))
            animator.addListener(TooltipHideListener(this))
            animator.duration = 150L
            animator.start()
            tooltipAnimation = CancellableAnimation(animator)
        }
    }

    /**
     * This is the exact negation of the create-order hidden rule, so the sheet and the button
     * always change state together. Both sheet views follow the result, while the current-orders
     * sheet is expanded with an active order and hidden without one.
     */
    fun updateBottomSheetVisibility() {
        val isVisible = !(
            pointsCount() < 2 && isWhereToMode() ||
                isPickingOnMap() ||
                isAddressNotServed() ||
                isLoading() ||
                isOrderActive()
        )

        baseBottomSheetHolder.root.isVisible = isVisible
        mainBinding.bottomsheetBottomBackground.isVisible = isVisible
        // The current orders' sheet takes its place while an order is followed.
        createdOrdersBottomSheetBehavior.state =
            if (isOrderActive()) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Picks one alert in priority order: a blocked account, an active order to return to, missing
     * location permission, and then the location state. The first matching case wins. Any pending
     * delayed switch is cancelled first, so it cannot overwrite the state chosen here.
     */
    fun updateTopAlertState() {
        topAlertJob?.cancel()
        val newState =
            when {
                isBlocked() -> {
                    TopAlertState.Blocked {
                        val navController = findNavController()
                        // The reason is empty when the account status or its block reason has
                        // become null.
                        val reason = mainViewModel.accountStatus.value?.blockReason ?: ""
                        val args = Bundle()
                        args.putString("REASON", reason)
                        navController.navigateSafely(R.id.action_authorizedRootFragment_to_blockReasonFragment, args)
                    }
                }

                mainViewModel.hasActiveOrder.value.orFalse() -> {
                    TopAlertState.ReturnToCurrentOrder {
                        mainViewModel.onEvent(MainViewModel.Event.OpenActiveOrder)
                    }
                }

                // A permanently denied permission can only be changed from the app settings, so
                // the action opens them. In every other non-granted state the action asks for the
                // permission again.
                locationPermissionHelper.status() != PermissionStatus.Granted -> {
                    TopAlertState.GpsUnavailable(false) {
                        if (locationPermissionHelper.status() == PermissionStatus.PermanentlyDenied) {
                            ContextUtils.openAppSettings(requireActivity())
                        } else {
                            locationPermissionHelper.launcher.launch(locationPermissionHelper.permissions)
                        }
                    }
                }

                // Once a location is known, no alert is shown.
                !mainViewModel.isLocationMissing.value -> {
                    topAlertJob?.cancel()

                    TopAlertState.Hidden
                }

                // The delayed switch happens only when coming from Hidden. If Searching is already
                // showing and the location is still missing, the else branch shows the not-found
                // alert at once.
                mainViewModel.isLocationMissing.value &&
                    mainBinding.topAlertView.state is TopAlertState.Hidden -> {
                    // The "not found" alert replaces the searching one after a short delay
                    topAlertJob =
                        CoroutineUtils.launchDelayed(viewLifecycleOwner.lifecycleScope, 1500L) {
                            mainBinding.topAlertView.state = TopAlertState.GpsUnavailable(true) { ContextUtils.openLocationSettings(requireActivity()) }
                        }

                    TopAlertState.Searching
                }

                else -> {
                    TopAlertState.GpsUnavailable(true) { ContextUtils.openLocationSettings(requireActivity()) }
                }
            }

        mainBinding.topAlertView.state = newState
    }

    /**
     * Base rule: no picking on the map, and either the pre-route state (not loading, no active
     * order, fewer than two points) or pointVisibility equal to 2 on the points view. The location
     * button also needs the location-available flag. The chip row is hidden for an unserved
     * address.
     */
    fun updateUserLocationButton() {
        val hasFirstPointVisible = currentPointsView.pointVisibility == 2
        val isOrderSearching = mainViewModel.isUserLocationAvailable.value.orFalse()
        val shouldShow = (
            !isLoading() && !isOrderActive() && pointsCount() < 2 ||
                hasFirstPointVisible
        ) && !isPickingOnMap()

        mainBinding.userLocationButton.isVisible = shouldShow && isOrderSearching

        mainBinding.chipRowFirstFixed.isVisible =
            shouldShow && mainViewModel.screenState.value !is MainViewModel.ScreenState.AddressNotServed

        // The bonuses button has its own rule: no loading, active order or picking, bonuses
        // available, and the bonuses feature enabled.
        mainBinding.bonusesMainButton.isVisible =
            !isLoading() &&
            !isOrderActive() &&
            !isPickingOnMap() &&
            mainViewModel.bonuses.value.isAvailable() &&
            mainViewModel.features.bonusesEnabled().value
    }

    /**
     * Shows the where-to section only before a route exists, in where-to mode, and when nothing
     * else occupies the screen.
     */
    fun updateWhereToSection() {
        val isAvailable = !isPickingOnMap() && !isAddressNotServed() && !isLoading() && !isOrderActive()
        val shouldShow = pointsCount() < 2 && isWhereToMode() && isAvailable

        mainBinding.whereTo.root.isVisible = shouldShow

        // The chip row sits above the where-to section when that section shows, and above the
        // bottom sheet otherwise. This runs before the early return, so it is updated in both
        // cases.
        mainBinding.chipRowFirstFixed.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToTop = (if (shouldShow) mainBinding.whereTo.root else mainBinding.baseBottomSheet.root).id
        }

        if (!shouldShow) {
            return
        }

        val backgroundColor = DrawableSpec.StrokedShape(R.color.colorLightGrey3, AndroidExtensions.dpPx(1))
        val cornerRadius = AndroidExtensions.dp(8f)
        val corners = DrawableSpec.CornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)

        // The styling and the click handler are applied again on every call that shows the
        // section.
        mainBinding.whereTo.whereToBackground.background =
            DrawableSpec.RoundedShape(
                R.color.colorLightBackground,
                radius = corners,
                stroke = backgroundColor,
            ).toDrawable()

        mainBinding.whereTo.whereToText.setStartDrawable(DrawableSpec.ResourceIcon(
                R.drawable.ic_ring_blue_inner_ratio_10f,
                tint = R.color.colorPrimary,
            ).toDrawable(),
        )

        mainBinding.whereTo.whereToText.text = getMainKey().getString("to")

        // Opens the search with the destination field, index 1, focused.
        mainBinding.whereTo.whereToBackground.setOnClickListener {
            openAddressSearch(1)
        }
    }

    /**
     * Hides the selector and fades the map-type button back in over 250 ms.
     */
    fun hideMapTypeSelector() {
        (mapTypeSelector as MapTypeSelectorViewImpl).visibility = View.GONE
        mainBinding.generalViewChooseMapTypeButton.visibility = View.VISIBLE
        val animator =
            ObjectAnimator.ofFloat(mainBinding.generalViewChooseMapTypeButton, "alpha", 0f, 1f)
        animator.duration = 250
        animator.start()
    }

    /**
     * These predicates read the current view-model values on each call, so callers always see the
     * latest state and nothing is cached here.
     */
    fun isLoading(): Boolean = mainViewModel.screenState.value == MainViewModel.ScreenState.Loading

    fun isOrderActive(): Boolean = mainViewModel.screenState.value is MainViewModel.ScreenState.OrderActive

    fun isAddressNotServed(): Boolean =
        mainViewModel.screenState.value is MainViewModel.ScreenState.AddressNotServed

    fun hasScheduledTime(): Boolean = mainViewModel.draftOrder.value.scheduledTime != null

    fun isWhereToMode(): Boolean = mainViewModel.isWhereToShown.value.orFalse()

    fun isPickingOnMap(): Boolean = mainViewModel.screenState.value is MainViewModel.ScreenState.PickingOnMap

    /**
     * Returns null when not picking on the map. While picking, it returns false unless the picked
     * point is reported available.
     */
    fun pickedPointAvailability(): Boolean? =
        if (mainViewModel.screenState.value is MainViewModel.ScreenState.PickingOnMap) {
            mainViewModel.isPickedPointAvailable.value.orFalse()
        } else {
            null
        }

    /**
     * Blocked means that an account status exists and has a non-null block reason. With no status,
     * the account counts as not blocked.
     */
    fun isBlocked(): Boolean {
        val status = mainViewModel.accountStatus.value
        return status?.let { it.blockReason != null }.orFalse()
    }

    /**
     * A null point does nothing. The fast path animates to zoom 16 over 150 ms. The other path
     * calls map.moveCamera with 150 and no zoom.
     */
    fun moveMapToPoint(
        geoPoint: LatLng?,
        useFastAnimation: Boolean,
    ) {
        if (geoPoint == null) return

        if (useFastAnimation) {
            mapPresenter.animateCamera(CommonUtils.toMapLatLng(geoPoint), 16.0, 150)
        } else {
            val target = CommonUtils.toMapLatLng(geoPoint)
            mapPresenter.map.moveCamera(target, 150)
        }
    }

    /**
     * A route is drawn only when it is not Route.EMPTY, there are two or more points, and the
     * screen is neither picking nor following an active order. In every other case the markers and
     * the route are cleared.
     */
    fun updateRoute(route: Route) {
        val isEmptyRoute = route == Route.EMPTY

        if (!isEmptyRoute && points().size >= 2 && !isPickingOnMap() && !isOrderActive()) {
            currentPointsView.setRouteLength(route.distance.value)
            mapPresenter.showPoints(points())

            mapPresenter.showRoute(
                route,
                points().firstOrNull()?.toLatLng(),
                points().lastOrNull()?.toLatLng(),
            )

            Logger.debug("Route times: ${route.times}")

            // Only the first route time is shown, and an empty times list passes null.
            currentPointsView.setRouteTime(route.times.firstOrNull()?.duration)
            return
        }

        mapPresenter.showPoints(emptyList())
        mapPresenter.showRoute(Route.EMPTY, null, null)
    }

    /**
     * Registers the result listener before navigating, so the search screen's answer is delivered
     * here. A new registration under the same key replaces the earlier one. focusIndex 0 focuses
     * the source field and 1 the destination; any other value focuses neither.
     */
    fun openAddressSearch(focusIndex: Int) {
        parentFragmentManager.setFragmentResultListener(
            "TypeAddressNewFragment::RESULTMainFragment",
            this,
        ) { _, result ->
            val parcelable =
                result.getParcelable<Parcelable>("TypeAddressNewFragment::RESULTMainFragment")
                    ?: throw IllegalStateException(
                        "Fragment result value with key TypeAddressNewFragment::RESULTMainFragment of type " +
                            OneRowSearchFragment.Result::class.java.name + " must not be null",
                    )
            // A missing result throws, and a parcelable of another type fails the cast.
            // PointSelected edits the point at its index, FavoritesClicked opens favorites, Custom
            // runs its action, and any other result is ignored.
            val resultData = parcelable as OneRowSearchFragment.Result

            if (resultData is OneRowSearchFragment.Result.PointSelected) {
                mainViewModel.onEvent(MainViewModel.Event.EditPoint(resultData.index))
            } else if (resultData is OneRowSearchFragment.Result.FavoritesClicked) {
                findNavController().navigateSafely(R.id.action_authorizedRootFragment_to_favorite_addresses_nav_graph)
            } else if (resultData is OneRowSearchFragment.Result.Custom) {
                resultData.action.run()
            }
        }

        // A field starts empty when the route has no point at that position.
        val initialSource = mainViewModel.points.value.getOrNull(0)?.displayName ?: ""
        val initialDestination = mainViewModel.points.value.getOrNull(1)?.displayName ?: ""
        val sourceHint = getMainKey().getString("whereFrom")
        val destinationHint = getMainKey().getString("to")
        val sourceRequestType = OneRowSearchFragment.Position.FIRST
        val destinationRequestType = OneRowSearchFragment.Position.LAST

        val sourceRequest = OneRowSearchFragment.SearchField(
            sourceRequestType,
            sourceHint,
            initialSource,
            focusIndex == 0,
        )
        val destinationRequest = OneRowSearchFragment.SearchField(
            destinationRequestType,
            destinationHint,
            initialDestination,
            focusIndex == 1,
        )

        val navController = findNavController()
        // Swapping is offered only when there are at least two points.
        val startArgs = OneRowSearchFragment.createArgs(
            requestKey = "MainFragment",
            showFavorites = true,
            first = sourceRequest,
            second = destinationRequest,
            canSwap = mainViewModel.points.value.size >= 2,
        )

        navController.navigateSafely(R.id.action_authorizedRootFragment_to_one_row_search_nav_graph, startArgs)
    }

    /**
     * With two points or fewer, it opens the two-field search with the destination focused. With
     * more points, it opens the stops editor, and that editor's map-pick result sends EditPoint
     * with the chosen index. A missing or non-Int result throws.
     */
    fun openPointsEditor() {
        if (points().size <= 2) {
            openAddressSearch(1)
        } else {
            parentFragmentManager.setFragmentResultListener(
                "MultiplePointsEditDialog::POINT_ON_MAP_CLICK",
                this,
            ) { _, result ->
                val mapSelectedIndex =
                    result.get("MultiplePointsEditDialog::POINT_ON_MAP_CLICK") as? Int
                        ?: throw IllegalStateException(
                            "Fragment result value with key MultiplePointsEditDialog::POINT_ON_MAP_CLICK of type String must not be null",
                        )

                mainViewModel.onEvent(MainViewModel.Event.EditPoint(mapSelectedIndex))
            }

            findNavController().navigateSafely(R.id.action_authorizedRootFragment_to_stops_editing_nav_graph)
        }
    }

    /**
     * Opens the tariff details and passes the car class id under the checked_position key. Only a
     * Selected result confirms the tariff; any other result is ignored, and a missing one throws.
     */
    fun openTariffDetails(carClass: CarClass) {
        parentFragmentManager.setFragmentResultListener(
            "ExpandedTariffBottomSheetViewPagerDialog::RESULT",
            this,
        ) { _, result ->
            val startArgs =
                result.getParcelable<Parcelable>("ExpandedTariffBottomSheetViewPagerDialog::RESULT")
                    ?: throw IllegalStateException(
                        "Fragment result value with key ExpandedTariffBottomSheetViewPagerDialog::RESULT of type " +
                            ExpandedTariffBottomSheetViewPagerDialog.Result::class.java.name + " must not be null",
                    )

            if (startArgs as ExpandedTariffBottomSheetViewPagerDialog.Result is
                ExpandedTariffBottomSheetViewPagerDialog.Result.Selected
            ) {
                mainViewModel.onEvent(MainViewModel.Event.ConfirmTariff)
            }
        }

        val navController = findNavController()
        val args = Bundle()
        args.putInt("ExpandedTariffBottomSheetViewPagerDialog|checked_position", carClass.id)
        navController.navigateSafely(R.id.action_authorizedRootFragment_to_expandedTariffBottomSheetViewPagerDialog, args)
    }

    /**
     * A yes answer finishes the activity. Any other answer leaves the screen as it is.
     */
    fun showExitDialog() {
        parentFragmentManager.setFragmentResultListener(
            "YandexLikeAlertDialog::RESULT",
            this,
        ) { _, result ->
            val alertResult =
                result.getParcelable<Parcelable>("YandexLikeAlertDialog::RESULT")
                    ?: throw IllegalStateException(
                        "Fragment result value with key YandexLikeAlertDialog::RESULT of type " +
                            YandexLikeAlertDialog.AlertData::class.java.name + " must not be null",
                    )

            // A result of another parcelable type fails this cast.
            if ((alertResult as YandexLikeAlertDialog.AlertData).isYesClick) {
                requireActivity().finish()
            }
        }

        val navController = findNavController()
        val args = Bundle(0)
        val yesText = ResourcesContainer.getString("core", "yes")
        args.putPair("YES_TEXT" to yesText)
        val noText = ResourcesContainer.getString("core", "no")
        args.putPair("NO_TEXT" to noText)
        val title = getMainKey().getString("doYouWantExitApp")
        args.putPair("TITLE" to title)
        navController.navigateSafely(R.id.action_authorizedRootFragment_to_yandexLikeAlertDialog3, args)
    }

    /**
     * Returns true only when a touch falls outside a visible map-type selector, which is then
     * hidden; in every other case it returns null. A null event is read as the point (0, 0), and
     * any exception leaves the event unhandled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean? {
        var handled: Boolean? = null
        try {
            val x = ev?.rawX.orZero()
            val y = ev?.rawY.orZero()
            val selector = mainBinding.mapTypeCardViewLayout
            // For example, with the selector at x 100 and 200 wide, a touch at raw x 50 or 320
            // hides it, while raw x 150 inside its height does not.
            if (selector.visibility == View.VISIBLE &&
                (
                    x < selector.x ||
                        x > selector.x + selector.width ||
                        y < selector.y ||
                        y > selector.y + selector.height
                )
            ) {
                hideMapTypeSelector()
                handled = true
            }
        } catch (e: Exception) {
            // The event stays unhandled
        }
        return handled
    }

    /**
     * State 0 runs from 0 to 1, and any other state runs from 1 to 0. The listener receives the
     * button height plus its bottom margin as the full slide distance. No duration is set, so
     * Android's default of 300 ms applies.
     */
    fun animateCreateOrderButton(state: Int) {
        val animator = ValueAnimator.ofFloat(if (state == 0) 0f else 1f, if (state == 0) 1f else 0f)
        val height = mainBinding.createOrder.height
        val endOffset = mainBinding.createOrder.bottomMarginOrZero() + height
        animator.addUpdateListener(CreateOrderSlideListener(this, endOffset))
        animator.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancels the pending NotFound switch, the splash fade and the address and order button
        // shimmers so none touches views after this point.
        topAlertJob?.cancel()
        fadeOutAnimator.cancel()
        createOrderShimmer.cancel()
        addressShimmer.cancel()
    }

    /**
     * True once price calculation has any status other than NONE.
     */
    fun hasPriceResult(): Boolean =
        mainViewModel.priceState.value.status != PriceCalculation.State.Status.NONE

    /**
     * Returns the current points straight from the view model. pointsCount returns the size of
     * this list.
     */
    fun points(): List<GeoPoint> = mainViewModel.points.value

    /**
     * Stops location updates only if they were started. It clears the flag, removes the callback
     * and cancels the service scope, so onResume can start them again.
     */
    override fun onPause() {
        super.onPause()

        if (AndroidLocationService.isStarted) {
            AndroidLocationService.isStarted = false
            AndroidLocationService.locationClient?.removeLocationUpdates(AndroidLocationService.locationCallback)
            CoroutineCancellation.cancel(AndroidLocationService.scope, "Location updates stopped", null)
            Logger.info("Stopped location updates")
        }
    }

    override fun onResume() {
        super.onResume()
        val settings = AppPreferences.storage

        val isNewSettingsShown = settings.getBoolean("newSettingsShown")

        // The new-settings hint and a "!" badge appear on every resume until newSettingsShown is
        // true, provided at least two orders are completed. A missing order count counts as 0.
        if (isNewSettingsShown == null || !isNewSettingsShown) {
            val completedOrders = settings.getInt("orderCountCompleted")

            if ((completedOrders ?: 0) >= 2) {
                orderStatusTracker.showNewSettingsHint()
                mainBinding.generalViewNotificationBadge.isVisible = true
                mainBinding.generalViewNotificationBadge.text = "!"
            }
        }
        updateTopAlertState()

        // Updates start on every resume while the permission is granted, matching the stop in
        // onPause.
        if (locationPermissionHelper.status() == PermissionStatus.Granted) {
            AndroidLocationService.startLocationUpdates()
            val mode = MyLocationMode.Enabled
            Logger.info("isMyLocationEnabled new value: $mode")
            mapPresenter.map.setMyLocationEnabled(mode)
        }
    }

    fun isAddressClarifying(): Boolean = mainViewModel.isAddressClarifying.value.orFalse()

    fun pickedAddress(): GeoPoint? = mainViewModel.pickedAddress.value

    /**
     * bottomMargin = active value + half the pin height + internal padding (0 if null) + dpPx(7).
     * For example, 0 + 60 + 8 + 21 = 89 px for a 120 px pin when dpPx(7) is 21.
     */
    fun updateChupaChupsMargin() {
        val halfChupaChupsHeight = rootBinding.chupaChups.height / 2
        val paddingInternal = rootBinding.chupaChups.chupaChupsPaddingInternal.orZero()
        val extraPadding = AndroidExtensions.dpPx(7)
        val bottomMargin = activePointIndex + halfChupaChupsHeight + paddingInternal + extraPadding

        Logger.debug("chupaChupsBottomMargin: $bottomMargin")

        rootBinding.chupaChups.setBottomMargin(bottomMargin)
    }

    /**
     * Order matters here. The component must fill factory and the other lateinit fields before
     * anything reads mainViewModel or mapPresenter, and the collectors and setup below read both.
     * Every collector runs on the view lifecycle scope, so all of them stop when the view is
     * destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val component = Injector.component(this).mainComponent
        factory = component.viewModelFactory.get()
        settingsService = component.coreComponent.settingsService()
        appCoroutineScope = component.coreComponent.coroutineScope()
        appModuleInfo = component.coreComponent.appModuleInfo()

        AndroidExtensions.attach(this)

        val window = requireActivity().window
        val windowReference = WeakReference(window)
        SystemBars.windowRef = windowReference
        // systemUiVisibility 0 clears every system UI flag, and the status bar then takes the dark
        // background color.
        windowReference.get()?.decorView?.systemUiVisibility = 0
        SystemBars.windowRef?.get()?.statusBarColor =
            ContextCompat.getColor(
                CoreAndroidExtensionsInitializer.appContext,
                R.color.colorDarkBackground,
            )

        // Each collector below is given STARTED as the lifecycle state in which it is active.
        val started = Lifecycle.State.STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.mapState.collectWithLifecycle(this@MainFragment, started) { updateCreateOrderButton() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.cameraState.collectWithLifecycle(this@MainFragment, started) { updateCreateOrderVisibility() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.mapEvents().cameraUpdates.collectWithLifecycle(this@MainFragment, started) { event ->
                updateMapCamera(event)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.mapEvents().bottomInsets.collectWithLifecycle(this@MainFragment, started) { inset ->
                onActivePointChanged(inset, true)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.locationService.isLocationEnabled().collectWithLifecycle(this@MainFragment, started) {
                updateTopAlertState()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The largest offset among all sources drives the hide progress. With no sources the
            // progress is 0, which shows every control.
            ScreenOffsets.offsets().collectWithLifecycle(this@MainFragment, started) { offsets ->
                applyHideProgress(offsets.values.maxOrNull() ?: 0f, true)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.tariffsState.collectWithLifecycle(this@MainFragment, started) { updateCardsVisibility() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.isUserLocationAvailable.collectWithLifecycle(this@MainFragment, started) {
                updateUserLocationButton()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.isPickedPointAvailable.collectWithLifecycle(this@MainFragment, started) {
                updateChupaChupsColor()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.isDriverArriving.collectWithLifecycle(this@MainFragment, started) { isArriving ->
                chupaChupsController.setDriverArriving(isArriving)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // For each value this flow emits, all the screen-state dependent updates run again, in
            // this order.
            ChangesFlow(mainViewModel.screenState).collectWithLifecycle(this@MainFragment, started) {
                updateFirstPointVisibility()
                updateCardsVisibility()
                updateBottomSheetVisibility()
                updateWhereToSection()
                updateCreateOrderVisibility()
                updateUserLocationButton()
                updateChupaChupsColor()
                updateTopGradientVisibility()
                updateTooltip()
                updateCreateOrderButton()
                // The splash fades once the screen has loaded.
                if (!isLoading() && rootBinding.loaderBackground.alpha > 0f && !fadeOutAnimator.isStarted) {
                    fadeOutAnimator.start()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.createOrderError.collectWithLifecycle(this@MainFragment, started) {
                updateCreateOrderButton()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.hasActiveOrder.collectWithLifecycle(this@MainFragment, started) {
                updateTopAlertState()
                updateCreateOrderButton()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.draftOrder.collectWithLifecycle(this@MainFragment, started) {
                updateBonuses()
                updateCreateOrderButton()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only distinct scheduled times reach the collector. It is collected directly rather
            // than through collectWithLifecycle.
            mainViewModel.draftOrder.map { it.scheduledTime?.toKotlinLocalDateTime() }.distinctUntilChanged()
                .collect(DatePreOrderCollector(this@MainFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.appearance.collectWithLifecycle(this@MainFragment, started) { updateMapTypeColors() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.priceState.collectWithLifecycle(this@MainFragment, started) { updateCreateOrderButton() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.paymentMethod.collectWithLifecycle(this@MainFragment, started) { updateCreateOrderButton() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only non-null payment methods are passed on.
            MainFragmentFlowCollector4(started, mainViewModel.paymentMethod.filterNotNull(), this@MainFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.pickedAddress.collectWithLifecycle(this@MainFragment, started) { updateAddressText() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.isAddressClarifying.collectWithLifecycle(this@MainFragment, started) { updateAddressText() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.pointEvents.collectWithLifecycle(this@MainFragment, started) { updateChupaChupsMargin() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.accountStatus.collectWithLifecycle(this@MainFragment, started) {
                updateTopAlertState()
                updateCreateOrderButton()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.isLocationMissing.collectWithLifecycle(this@MainFragment, started) { updateTopAlertState() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.selectedCarClass.collectWithLifecycle(this@MainFragment, started) { updateTooltip() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.isFixedPriceSelected.collectWithLifecycle(this@MainFragment, started) { updateTooltip() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.route.collectWithLifecycle(this@MainFragment, started) { route -> updateRoute(route) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.isPriceTooltipHidden.collectWithLifecycle(this@MainFragment, started) { updateTooltip() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            FlowUtils.toStateFlow(mainViewModel.locationService.locationUpdates())
                .collectWithLifecycle(this@MainFragment, started) { updateUserLocationButton() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.mapTypes.collectWithLifecycle(this@MainFragment, started) { updateMapTypeColors() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.orders().activeOrders.collectWithLifecycle(this@MainFragment, started) {
                updateCardsVisibility()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.createdOrdersDelegate().orders.collectWithLifecycle(this@MainFragment, started) { orders ->
                // One page per current order; the pages are made again when their number changes.
                val ordersList = rootBinding.createdOrdersView.ordersList
                if (ordersList.adapter?.itemCount != orders.size) ordersList.adapter = OrderPagesAdapter(this@MainFragment, orders.size)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.orders().shownOrder.collectWithLifecycle(this@MainFragment, started) { order ->
                order?.let { onOrderUpdated(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.isPriceCalculating.collectWithLifecycle(this@MainFragment, started) {
                updateTooltip()
                updateCreateOrderButton()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.points.collectWithLifecycle(this@MainFragment, started) { points ->
                onPointsChanged(points)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            MainFragmentSetupCollector5(this@MainFragment, started, mainViewModel.notifications, this@MainFragment).collect()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.newsCount.collectWithLifecycle(this@MainFragment, started) { drawerMenu().setNewsBadgeCount(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.carClassPrices.collectWithLifecycle(this@MainFragment, started) { updateTooltip() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.carClassesState.collectWithLifecycle(this@MainFragment, started) { updateTooltip() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.tariffPrices.collectWithLifecycle(this@MainFragment, started) { updateTooltip() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted state slides the create-order button in or out.
            mainViewModel.createOrderButtonState.collectWithLifecycle(this@MainFragment, started) { state ->
                animateCreateOrderButton(state)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.searchFocusRequests.collectWithLifecycle(this@MainFragment, started) { focusIndex ->
                openAddressSearch(focusIndex)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.carClasses.collectWithLifecycle(this@MainFragment, started) { updateCardsVisibility() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.bonuses.collectWithLifecycle(this@MainFragment, started) { updateBonuses() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.isWhereToShown.collectWithLifecycle(this@MainFragment, started) {
                updateChipsAdapter()
                updateWhereToSection()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.chipPoints.collectWithLifecycle(this@MainFragment, started) { updateChipsAdapter() }
        }

        // The splash logo and background are shown again on every view creation.
        rootBinding.logoImage.setImageDrawable(drawableProviderOf().createDrawable())
        rootBinding.loaderBackground.setImageResource((requireActivity() as BackgroundProvider).backgroundRes)
        rootBinding.loaderBackground.isVisible = true
        rootBinding.logoImage.isVisible = true

        mapPresenter.setEventsListener(MapEventsListener(this))
        orderStatusTracker.setListener(MainNavigationHandler(this))

        mainBinding.generalViewChooseMapTypeButton.setOnClickListener(MapButtonsClickListener(this, 1))

        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open.
        rootBinding.navigationDrawer.apply {
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

            addDrawerListener(
                DrawerStateListener(
                    this,
                ),
            )
        }
        baseBottomSheetHolder.orderWishes.isSelected = true
        baseBottomSheetHolder.paymentMethod.isSelected = true
        rootBinding.navigationDrawer.setScrimColor(
            UiUtils.color(this, R.color.colorWhiteTransparent),
        )
        // When the loader is skipped, both start fully transparent, so the alpha check in the
        // screen-state collector never starts the fade-out.
        if (mainViewModel.isLoaderSkipped) {
            rootBinding.loaderBackground.alpha = 0f
            rootBinding.logoImage.alpha = 0f
        }
        baseBottomSheetHolder.orderWishes.setStartDrawable(DrawableSpec.ResourceIcon(
                R.drawable.ic_settings,
                tint = R.color.colorGrey,
            ).toDrawable(),
        )
        rootBinding.chupaChupsProgress.setImageDrawable(
            DrawableSpec.ShapedIcon(R.color.colorLightBackground).toDrawable(),
        )
        // Page changes and sheet state changes of the current orders are sent to listener objects
        // that receive this fragment.
        rootBinding.createdOrdersView.ordersList.registerOnPageChangeCallback(
            OrdersPageChangeCallback(
                this,
            ),
        )
        createdOrdersBottomSheetBehavior.setBottomSheetCallback(OrdersSheetCallback(this))
        rootBinding.driverOfferedPrices.layoutManager = LinearLayoutManager(requireActivity())

        // Only the corners named in each CornerRadii are rounded, and each radius is a dp value.
        val background =
            DrawableSpec
                .RoundedShape(
                    R.color.colorLightBackground,
                    radius = DrawableSpec.CornerRadii(
                        topStart = AndroidExtensions.dp(8f),
                        topEnd = AndroidExtensions.dp(8f),
                    ),
                ).toDrawable()
        mainBinding.addressConfirm.root.background = background

        val background2 =
            DrawableSpec
                .RoundedShape(
                    R.color.colorWhite,
                    radius = DrawableSpec.CornerRadii(
                        topEnd = AndroidExtensions.dp(7f),
                        bottomStart = AndroidExtensions.dp(7f),
                    ),
                ).toDrawable()
        rootBinding.statusBarBackground.background = background2

        val background3 =
            DrawableSpec
                .RoundedShape(
                    R.color.colorLightBackground,
                    radius = DrawableSpec.CornerRadii(
                        topStart = AndroidExtensions.dp(12f),
                        topEnd = AndroidExtensions.dp(12f),
                    ),
                ).toDrawable()
        baseBottomSheetHolder.root.background = background3

        mainBinding.bottomPanel.root.background =
            DrawableSpec
                .RoundedShape(
                    R.color.colorLightBackground,
                    radius = DrawableSpec.CornerRadii(
                        topStart = AndroidExtensions.dp(12f),
                        topEnd = AndroidExtensions.dp(12f),
                    ),
                ).toDrawable()

        val cardRadius = AndroidExtensions.dp(12f)
        val background4 =
            DrawableSpec
                .RoundedShape(
                    R.color.colorLightBackground,
                    radius = DrawableSpec.CornerRadii(cardRadius, cardRadius, cardRadius, cardRadius),
                ).toDrawable()
        mainBinding.roundedCard.background = background4

        val bonusesRadius = AndroidExtensions.dp(6f)
        mainBinding.bonusesMainButton.background =
            DrawableSpec
                .RoundedShape(
                    R.color.colorLightBackground,
                    radius = DrawableSpec.CornerRadii(bonusesRadius, bonusesRadius, bonusesRadius, bonusesRadius),
                    stroke = DrawableSpec.StrokedShape(R.color.colorLightGrey, AndroidExtensions.dpPx(1), DrawableSpec.CornerRadii()),
                ).toDrawable()

        // Car class selection, expansion and clicks on the selected class each go to a listener
        // that receives this fragment.
        carClassesView.setSelectListener(CarClassSelectListener(this))
        baseBottomSheetHolder.carClasses.expandListeners.add(CarClassesExpandListener(this))
        carClassesView.setSelectedCarClassClickListener(SelectedCarClassClickListener(this))

        // The ready button opens the search with the source field, index 0, focused.
        mainBinding.addressConfirm.readyButton.setOnClickListener {
            openAddressSearch(0)
        }
        mainBinding.addressConfirm.readyButton.text = ResourcesContainer.getString("core-actions", "ready")
        mainBinding.bottomPanel.actionButton.setOnClickListener(DrawerButtonClickListener(this, 7))
        mainBinding.generalViewMenuButton.setOnClickListener(MapButtonsClickListener(this, 0))
        mainBinding.userLocationButton.setOnClickListener(UserLocationClickListener(this, 4))
        currentPointsView.setAddNewAddressClickListener(AddNewAddressClickListener(this))
        currentPointsView.setEntranceClickListener(EntranceClickListener(this))
        currentPointsView.setFirstPointClickListener(FirstPointClickListener(this))
        mainBinding.firstPointView.setPointClickListener(PointClickListener(this))
        currentPointsView.setSecondPointClickListener(SecondPointClickListener(this))
        baseBottomSheetHolder.paymentMethod.setOnClickListener(PaymentClickListener(this, 8))
        baseBottomSheetHolder.orderWishes.setOnClickListener(OrderWishesClickListener(this, 5))
        mainBinding.zoomButtons.onPlusClickListener = ZoomInClickListener(this)
        mainBinding.zoomButtons.onMinusClickListener = ZoomOutClickListener(this)
        mainBinding.createOrder.setOnClickListener(OrderActionsClickListener(this, 1))

        // The layout callback is bound to the view lifecycle owner, so it ends with the view.
        LifecycleOnGlobalLayoutListener(
            rootBinding.topGradient,
            viewLifecycleOwner,
            TopGradientLayoutCallback(this),
        )

        mapTypeSelector.onSelectListener = MapTypeSelectListener(this)
        // The hint outlives the view: coming back from another screen it leaves the old container first.
        (tooltipHolder.parent as? ViewGroup)?.removeView(tooltipHolder)
        (rootBinding.tooltipContainer as ViewGroup).addView(tooltipHolder)
        // The recreate button is enabled only when the developer flag is stored as true. A missing
        // flag counts as false.
        CommonUtils.setupRecreateButton(
            requireActivity(),
            AppPreferences.storage.getBoolean("isDeveloperActivityRecreateButtonEnabled").orFalse(),
        )
    }

    /**
     * The pin shows only when there is no loading and no active order, and either there are fewer
     * than two points or the user is picking on the map. isInvisible keeps its layout space, so
     * the pin margin stays valid.
     */
    fun updateChupaChupsColor() {
        val isVisible = !isOrderActive() && !isLoading() && (pointsCount() < 2 || isPickingOnMap())
        rootBinding.chupaChups.isInvisible = !isVisible
        // The dark colors are used only when the picked point is known to be unavailable (false).
        // null, which means not picking, keeps the red colors.
        val headColor = UiUtils.color(
            this,
            if (pickedPointAvailability() == false) R.color.colorDarkChupaChups else R.color.colorRed,
        )
        val stickColor = UiUtils.color(
            this,
            if (pickedPointAvailability() == false) R.color.colorDarkBackground else R.color.colorDarkRed,
        )
        val chupaChups = rootBinding.chupaChups
        chupaChups.headPaint.color = headColor
        chupaChups.stickPaint.color = stickColor
        chupaChups.invalidate()
    }

    /**
     * Sets the create-order button's shimmer, colors, title and subtitle from the current policy,
     * price, error and account state.
     */
    fun updateCreateOrderButton() {
        val policy = settingsService.orderCreationPolicy()
        val isWarningPolicy = policy.value == Settings.OrderCreationPolicy.AllowedWithWarning
        val hasSeveralPoints = points().size > 1
        // A price calculation counts only when there are two or more points, so the shimmer runs
        // only for a route.
        val isCalculating = mainViewModel.isPriceCalculating.value.orFalse() && hasSeveralPoints

        if (isCalculating && !createOrderShimmer.isAnimating) {
            createOrderShimmer.start(mainBinding.createOrder)
        } else if (!isCalculating) {
            createOrderShimmer.cancel()
        }

        // True for any policy other than Allowed.
        val isNotAllowed = policy.value != Settings.OrderCreationPolicy.Allowed
        // The button is inactive only when there is no price result, no scheduled time, and the
        // policy is DoesNotAllowed.
        val isActive =
            hasPriceResult() || hasScheduledTime() || policy.value != Settings.OrderCreationPolicy.DoesNotAllowed
        val isAddressNotServed = mainViewModel.screenState.value is MainViewModel.ScreenState.AddressNotServed
        // Inactive takes precedence over blocked, so an inactive button stays light grey even for
        // a blocked account.
        val backgroundRes = when {
            !isActive -> R.color.colorLightGrey
            isBlocked() -> R.color.colorDisabled
            else -> R.color.colorPrimary
        }
        mainBinding.createOrder.backgroundTintList = ContextUtils.colorStateList(requireActivity(), backgroundRes)
        mainBinding.createOrder.rippleColor = ContextUtils.colorStateList(requireActivity(), R.color.colorPrimaryRipple)
        mainBinding.createOrder.setTextColor(
            UiUtils.color(this, if (isBlocked()) R.color.colorLightBackground else R.color.colorText),
        )

        val error = mainViewModel.createOrderError.value
        // The first matching case wins: calculating, then a non-empty error, no price with any
        // policy other than Allowed, blocked, unserved address, and finally the plain order text.
        val title = when {
            isCalculating -> getMainKey().getString("calculatingPrice")
            !error.isNullOrEmpty() -> error
            !hasPriceResult() && isNotAllowed -> getMainKey().getString("noMatchingDrivers")
            isBlocked() -> getMainKey().getString("youAreBlocked")
            isAddressNotServed -> getMainKey().getString("changeAddress")
            else -> ResourcesContainer.getString("core-actions", "order")
        }

        // The forceCreateOrder subtitle appears only under the warning policy, with no price, no
        // scheduled time, no calculation and no error. Otherwise the oneMore subtitle appears
        // while an order is active.
        val subtitle = if (isWarningPolicy && !hasPriceResult() && !hasScheduledTime() && !isCalculating &&
            error.isNullOrEmpty()
        ) {
            "(" + getMainKey().getString("forceCreateOrder") + ")"
        } else if (mainViewModel.hasActiveOrder.value.orFalse()) {
            "(" + getMainKey().getString("oneMore") + ")"
        } else {
            ""
        }

        var text: CharSequence = title
        // Without a subtitle the top inset is set to 0. With one, the inset is left as it is.
        if (subtitle.isEmpty()) {
            mainBinding.createOrder.insetTop = 0
        } else {
            val fullText = title + "\n" + subtitle
            val spannable = SpannableString(fullText)
            // Both spans cover only the subtitle, from just after the newline to the end. For
            // example, a 5-character title puts them at index 6 through the end.
            spannable.setSpan(
                ForegroundColorSpan(UiUtils.color(this, R.color.colorDarkGrey2)),
                title.length + 1,
                fullText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            spannable.setSpan(
                RelativeSizeSpan(0.75f),
                title.length + 1,
                fullText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            text = spannable
        }
        mainBinding.createOrder.text = text
    }

    /**
     * Accessors used by the listener classes that take this fragment. drawerMenu returns the same
     * cached menu as orderStatusTracker.
     */
    fun chupaChupsController(): ChupaChupsController = chupaChupsController

    fun drawerMenu(): DrawerMenu = orderStatusTracker

    fun pointsCount(): Int = points().size
}
