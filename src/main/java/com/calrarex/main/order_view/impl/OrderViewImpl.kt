/*
 * Renders one current order in a scrolling panel. Assigning `order` pushes the new value, in one
 * pass, through the title, the timers, the progress animation, the address list, driver and car
 * info, button visibility and the price subtitle. The other settable flags (bonus, point editing,
 * new-order availability, search-new-driver, already-go, currency) each re-run only the helper
 * that depends on them; since every helper reads the current `order` field, hosts may set these in
 * any order. Click handlers are wired once in the init blocks and forward to nullable callback
 * properties. Repeating timers and animators run on the main dispatcher and start or stop as the
 * status changes or the view attaches and detaches.
 */
package com.calrarex.main.order_view.impl

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView

import com.calrarex.appconfig.core.localization.WordCase
import com.calrarex.coremobile.dp
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.current_orders.OrderStatus
import com.calrarex.domain.main_entities.Distance
import com.calrarex.domain.price_calculation.Price

import java.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.datetime.toJavaLocalDateTime

import unnamed.AddressesAdapter
import unnamed.CreatedOrdersMainViewModelDelegate
import unnamed.DefaultSettingsService
import unnamed.DrawableSpec
import unnamed.DriverTimeOnTheSpotTimer
import unnamed.ImageOptions
import unnamed.IncreasedCostTipAnimation
import unnamed.LinearProgressBarAnimator
import unnamed.Localization
import unnamed.Logger
import unnamed.OrderView
import unnamed.OrderViewBinding
import unnamed.RepeatingTimer
import unnamed.SettingsService
import unnamed.TitleSearchCarChangeTimer
import unnamed.formatDate
import unnamed.formatDecimals
import unnamed.getColorStateListCompat
import unnamed.getDrawableCompat
import unnamed.hasDriver
import unnamed.imageRequests
import unnamed.isPreOrder
import unnamed.isWholeNumber
import unnamed.mainLocalization
import unnamed.maxAndMin
import unnamed.orFalse
import unnamed.orZero
import unnamed.screenSize
import unnamed.serviceName
import unnamed.wholeMinutes

import telsanix.all.R

/**
 * All view lookups go through `binding`, which binds this view's own children, so the layout must
 * already contain the bound views when the first init block runs.
 */
class OrderViewImpl(context: Context, attributeSet: AttributeSet?) : NestedScrollView(context, attributeSet), OrderView {

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Returns a new drawable on each call, so each of the three add buttons in the second init
         * block gets its own instance.
         */
        @JvmStatic
        fun createAddDrawable(): Drawable = DrawableSpec.Vector(
            R.drawable.ic_plus,
            R.color.colorBlue,
            size = 40.dp
        ).build()
    }

    /**
     * Built once, on first access, which happens in the first init block outside edit mode.
     */
    internal val binding by lazy { OrderViewBinding.bind(this) }

    /**
     * The default here does not run the setter, so the four create-one-more-order labels stay
     * empty until a host assigns a service.
     */
    override var settingsService: SettingsService = DefaultSettingsService()
        set(value) {
            field = value
            // The service name is inserted in the accusative case, and the same text goes to all
            // four create-order controls so they always match.
            val createOneMoreOrder = currentOrdersLocalization.getFormattedString("createOneMoreOrder", value.serviceName(WordCase.ACCUSATIVE))
            binding.createOneMoreOrderDriverCon.text = createOneMoreOrder
            binding.createOneMoreOrderBottom.text = createOneMoreOrder
            binding.createOneMoreOrderFirst.text = createOneMoreOrder
            binding.createOneMoreOrderAction.setTitleText(createOneMoreOrder)
        }

    override var order: Order = Order.EMPTY
        set(value) {
            // The steps below share one order: stop or start timers, refresh the tip, set the
            // title, rebuild addresses and buttons, then show driver info, button rows and finally
            // the price details.
            field = value
            Logger.log("Updated order: $order")
            // The null-job check keeps a single title timer across repeated order updates during
            // one search; without it each update would stack another 5000 ms timer.
            if (order != Order.EMPTY && order.status == OrderStatus.SEARCHING_CAR) {
                val titleTimer = titleSearchCarChangeTimer
                if (titleTimer.job == null) {
                    // Runs once immediately so the title changes without waiting for the first 5 s
                    // tick.
                    titleTimer.update()
                    titleTimer.job = RepeatingTimer.launch(CoroutineScope(Dispatchers.Main), 5000L, "modifyTitleTimer") {
                        titleTimer.update()
                    }
                }
            } else {
                // Leaving the searching state, or an empty order, stops the timer and resets its
                // state, so the next search starts from the beginning.
                val titleTimer = titleSearchCarChangeTimer
                titleTimer.job?.invalidate()
                titleTimer.job = null
                titleTimer.state.reset()
            }
            // Unlike the title timer, this one is cancelled and relaunched on every update while
            // ON_THE_SPOT, so a changed arrival or planned date takes effect at once and only one
            // job runs.
            if (order != Order.EMPTY && order.status == OrderStatus.ON_THE_SPOT) {
                val onTheSpotTimer = driverTimeOnTheSpotTimer
                onTheSpotTimer.job?.invalidate()
                onTheSpotTimer.job = null
                // The status and dates are read through the timer's `order`, not the field just
                // assigned here.
                if (onTheSpotTimer.order.status == OrderStatus.ON_THE_SPOT) {
                    // Pre-orders get no free waiting time before paid waiting starts
                    val waitingStart = if (onTheSpotTimer.order.isPreOrder()) onTheSpotTimer.order.plannedDate else onTheSpotTimer.order.driverArrivalDate
                    val waitingStartTime = waitingStart?.toJavaLocalDateTime()
                    // With no start date no timer is launched, and the one cancelled above stays
                    // stopped.
                    if (waitingStartTime != null) {
                        // Example: driver arrived at 10:00:00 with freeAwaitTimeSeconds 180 gives
                        // 10:03:00; a pre-order planned for 10:00:00 gives 10:00:00 whatever the
                        // free time. The free time is read at this moment, so changing it later
                        // only counts on the next order update.
                        val dateBeforePaidWaiting = waitingStartTime.plusSeconds(
                            if (onTheSpotTimer.order.isPreOrder()) 0L else onTheSpotTimer.view.freeAwaitTimeSeconds.toLong()
                        )
                        onTheSpotTimer.update(dateBeforePaidWaiting)
                        onTheSpotTimer.job = RepeatingTimer.launch(CoroutineScope(Dispatchers.Main), 1000L, "DriverOnTheSpotTimer") {
                            onTheSpotTimer.update(dateBeforePaidWaiting)
                        }
                    }
                }
            } else {
                val onTheSpotTimer = driverTimeOnTheSpotTimer
                onTheSpotTimer.job?.invalidate()
                onTheSpotTimer.job = null
            }
            val progressAnimator = linearProgressBarAnimator
            if (progressAnimator.view.order.status == OrderStatus.SEARCHING_CAR) {
                // Created only once per search, so repeated updates do not restart the bar from
                // zero.
                if (progressAnimator.animator == null) {
                    // Counts 0 to 1000 over 90 s, about one unit every 90 ms, and repeats forever
                    // until a non-searching order cancels it.
                    val animator = ValueAnimator.ofInt(0, 1_000)
                    animator.duration = 90_000L
                    animator.addUpdateListener { progressAnimator.onAnimationUpdate(it) }
                    animator.repeatCount = ValueAnimator.INFINITE
                    animator.start()
                    progressAnimator.animator = animator
                }
            } else {
                // Cancelled and dropped so the next search builds a fresh animator.
                progressAnimator.animator?.cancel()
                progressAnimator.animator = null
            }
            // Called here so the tip reflects the new status at once instead of on the next
            // one-second tick.
            updateIncreasedCostTip()

            // Statuses without a branch, such as SEARCHING_CAR, leave the previous title text
            // untouched.
            when (order.status) {
                OrderStatus.PRELIMINARY -> {
                    binding.title.text = Localization.getString("current-orders", "preOrder")
                }
                OrderStatus.ON_THE_WAY -> {
                    val arrivalMinutes = order.driver?.arrivalMinutes.orZero()
                    val arrivalTime = order.driver?.arrivalTime
                    // An exact arrival time wins, formatted as HH:mm. Otherwise a positive minute
                    // count is used, e.g. null time and 7 minutes gives the
                    // driverWillArriveThrough text with "7". Otherwise the plain driver-found text
                    // is shown.
                    val title = when {
                        arrivalTime != null ->
                            Localization.getFormattedString("current-orders", "driverWillArriveIn", arrivalTime.formatDate("HH:mm"))
                        arrivalMinutes > 0 ->
                            Localization.getFormattedString("current-orders", "driverWillArriveThrough", order.driver?.arrivalMinutes.orZero().toString())
                        else -> Localization.getString("current-orders", "driverFound")
                    }
                    binding.title.text = title
                }
                OrderStatus.ON_THE_SPOT -> {
                    binding.title.text = Localization.getString("current-orders", "driverIsWaiting")
                }
                OrderStatus.RUNNING -> {
                    binding.title.text = Localization.getString("current-orders", "inTheCar")
                }
                else -> {

                }
            }
            updatePointsAdapter()
            updateNewOrderButtons()

            val driver = order.driver
            val hasDriver = order.hasDriver()
            // A present driver object still hides these three views when `hasDriver()` is false,
            // but their texts and photo are filled anyway.
            if (driver == null) {
                binding.carPlateInfo.isVisible = false
                binding.carInfo.isVisible = false
                binding.driver.isVisible = false
            } else {
                binding.driver.isVisible = hasDriver
                binding.carPlateInfo.isVisible = hasDriver
                binding.carInfo.isVisible = hasDriver
                val car = driver.car
                binding.driver.text = driver.name
                binding.carPlateInfo.text = car.plateNumber
                val carInfo = "${car.model} ${car.color}"
                binding.carInfo.text = carInfo
                val requests = imageRequests(this)
                val photo = driver.photo
                // A null or empty photo URL falls back to the bundled driver image resource.
                val builder = (if (photo.isNullOrEmpty()) requests.loadResource(R.drawable.vodyatel) else requests.loadUrl(driver.photo))
                    .applyOptions(ImageOptions.create())
                // No image is requested when the driver view has no fab.
                binding.driver.fab?.let { fab ->
                    builder.into(fab)
                }
            }

            val currentOrder = order
            // Without a driver the first button row shows; with one, the second row shows, plus
            // the bottom row unless the ride is RUNNING.
            val bottomButtonVisible = currentOrder.hasDriver() && currentOrder.status != OrderStatus.RUNNING
            binding.firstRowButtonsContainer.isVisible = !currentOrder.hasDriver()
            binding.secondRowButtonsContainer.isVisible = currentOrder.hasDriver()
            binding.bottomButtonsRowContainer.isVisible = bottomButtonVisible
            // Chat and call are hidden only for PRELIMINARY and RUNNING, so they also show while
            // searching.
            binding.chatWithDriver.isVisible = order.status != OrderStatus.PRELIMINARY && order.status != OrderStatus.RUNNING
            binding.callToDriver.isVisible = order.status != OrderStatus.PRELIMINARY && order.status != OrderStatus.RUNNING
            binding.changePrice.isVisible = regulatorEnabled
            updateChangeBonusButton()
            binding.cancelOrderFirst.isVisible = !order.hasDriver()
            binding.changePrice.isVisible = !order.hasDriver()
            // Visible in exactly the status that keeps the progress animator running above.
            binding.horizontalProgress.isVisible = (order.status == OrderStatus.SEARCHING_CAR)
            binding.showLocation.isVisible = (order.hasDriver() && order.status != OrderStatus.RUNNING && order.status != OrderStatus.PRELIMINARY)
            // Also refreshes the search-new-driver button, which depends on the new status.
            updateAlreadyGoButton()

            // Done last so the price subtitle uses the status and currency already in place.
            updateOrderDetails()
        }

    /**
     * The timers and animator below are built lazily on the first order update, holding this view
     * so they can reach its order and bindings.
     */
    private val titleSearchCarChangeTimer by lazy { TitleSearchCarChangeTimer(this) }

    private val driverTimeOnTheSpotTimer by lazy { DriverTimeOnTheSpotTimer(this) }

    private val linearProgressBarAnimator by lazy { LinearProgressBarAnimator(this) }

    /**
     * Built eagerly because the creation-date timer may call `updateIncreasedCostTip` right after
     * construction.
     */
    private val increasedCostTipAnimation = IncreasedCostTipAnimation(this)

    /**
     * Re-renders the price texts immediately, since every formatted price ends with this symbol.
     */
    override var currencySymbol = ""
        set(symbol) {
            field = symbol
            updateOrderDetails()
        }

    /**
     * The values come from laid-out view positions, so they are only meaningful after layout;
     * before it, top and bottom read 0.
     */
    override val heights: OrderView.Heights
        get() {
            // Integer division happens first: a 2000 px screen gives 2000/8 = 250, times 7 = 1750;
            // 2001 px also gives 1750.
            val maxHeight = context.screenSize().height / 8 * 7
            val y0: Int
            val y1: Int
            when (order.status) {
                OrderStatus.SEARCHING_CAR, OrderStatus.WAITING_FOR_DRIVER -> {
                    y0 = binding.firstRowButtonsContainer.top
                    y1 = binding.orderDetails.bottom
                }
                OrderStatus.PRELIMINARY -> {
                    y0 = if (!order.hasDriver())
                        binding.subtitle.bottom
                    else
                        binding.firstRowButtonsContainer.bottom

                    y1 = binding.orderDetails.bottom
                }
                OrderStatus.ON_THE_WAY, OrderStatus.ON_THE_SPOT -> {
                    // Offset by 4 dp so the visible part starts slightly below the address list's
                    // top edge.
                    y0 = binding.addresses.top + 4.dp
                    y1 = binding.bottomButtonsRowContainer.bottom
                }
                OrderStatus.RUNNING -> {
                    y0 = binding.secondRowButtonsContainer.bottom
                    y1 = binding.orderDetails.bottom
                }
                else -> {
                    // Any other status uses the subtitle bottom as the collapsed height and the
                    // screen cap as the full height.
                    y0 = binding.subtitle.bottom
                    y1 = maxHeight
                }
            }

            // If the content is taller than the cap, the full height is the cap rather than the
            // status-specific bottom; e.g. content 1900 with cap 1750 gives 1750.
            val maxY = if (binding.scrollContent.height <= maxHeight) y1 else maxHeight
            val cornerRadius = 8.dp.toFloat()
            // Each read of `heights` also rebuilds the plate background with 8 dp corners.
            binding.carPlateInfo.background = DrawableSpec.Shape(
                R.color.colorLightGrey4,
                corners = DrawableSpec.Corners(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            ).build()
            return OrderView.Heights(y0, maxY)
        }

    /**
     * These setters re-run only the matching helper, which reads the current order, so they can be
     * set before or after `order`.
     */
    override var bonusChangeAvailable = false
        set(m) {
            field = m
            updateChangeBonusButton()
        }

    override var pointsEditingEnabled = false
        set(r) {
            field = r
            updatePointsAdapter()
        }

    /**
     * The badge shows only for a positive count; its text is still written when hidden.
     */
    override var notReadMessagesCount = 0
        set(p) {
            field = p
            binding.chatWithDriverBadge.isVisible = notReadMessagesCount > 0
            binding.chatWithDriverBadge.text = notReadMessagesCount.toString()
        }

    override var newOrderCreationAvailable = false
        set(l) {
            field = l
            updateNewOrderButtons()
        }

    override var searchNewDriverEnabled = false
        set(o) {
            field = o
            updateSearchNewDriverButton()
        }

    override var alreadyGoEnabled = false
        set(value) {
            field = value
            updateAlreadyGoButton()
        }

    /**
     * Each click lambda reads its property at click time, so callbacks can be replaced at any
     * time; null means the click is ignored.
     */
    override var createNewOrderClickListener: (() -> Unit)? = null
    override var orderDetailsClickListener: (() -> Unit)? = null
    var addPointClickListener: ((Int) -> Unit)? = null
    var removePointClickListener: ((Int) -> Unit)? = null
    override var changePointClickListener: ((Int) -> Unit)? = null
    override var onShowLocationChanged: ((Boolean) -> Unit)? = null
    override var cancelOrderClickListener: (() -> Unit)? = null
    override var searchNewDriverClickListener: (() -> Unit)? = null
    override var increasedCostTipShowListener: ((View) -> Unit)? = null
    override var changePriceClickListener: (() -> Unit)? = null
    override var changeBonusClickListener: (() -> Unit)? = null
    override var setTaximeterClickListener: (() -> Unit)? = null
    override var callToDriverClickListener: (() -> Unit)? = null
    override var chatWithDriverClickListener: (() -> Unit)? = null
    override var alreadyGoClickListener: (() -> Unit)? = null
    override var driverInfoClickListener: (() -> Unit)? = null
    /**
     * Read only when an ON_THE_SPOT order is assigned, as the free wait added before paid waiting
     * starts.
     */
    override var freeAwaitTimeSeconds = 0
    /**
     * Has no setter, so a change is picked up by the next one-second tip tick or the next order
     * update.
     */
    var regulatorEnabled = false

    /**
     * Fetched again on each access.
     */
    private val currentOrdersLocalization
        get() = Localization.getGroup("current-orders")

    /**
     * Skipped in the layout editor, where localization, drawables and timers are not set up.
     */
    init {
        if(!isInEditMode) {
            binding.scrollContainer.overScrollMode = View.OVER_SCROLL_NEVER
            binding.scrollContainer.background = context.getDrawableCompat(R.drawable.telsanix_bottomsheet_background)
            binding.changePrice.text = currentOrdersLocalization.getString("changePrice")
            binding.cancelOrder.text = currentOrdersLocalization.getString("cancelOrder")
            binding.cancelOrderFirst.text = currentOrdersLocalization.getString("cancelOrder")
            binding.createOneMoreOrderAction.apply {
                setStartIcon(
                    true,
                    DrawableSpec.Vector(R.drawable.ic_plus, R.color.colorBlue).build()
                )
                setSwitchVisible(false, null)
                setEndIcon(false)
                setSubtitleText(null)
            }

            binding.orderDetails.apply {
                setStartIcon(
                    true,
                    DrawableSpec.Vector(R.drawable.ic_info_outline_black_24dp).build()
                )
                setTitleText(Localization.getString("current-orders", "orderDetails"))
                setSubtitleText(null)
                setEndIcon(
                    true,
                    DrawableSpec.Vector(R.drawable.back_arrow_28dp_black, dayNight = DrawableSpec.DayNight.secondary()).build()
                )
                setSwitchVisible(false, null)
                setDividerVisible(true, true)
            }
            binding.changeBonusAction.apply {
                setStartIcon(
                    true,
                    DrawableSpec.Vector(
                        R.drawable.ic_bonus,
                        R.color.colorBlack,
                        DrawableSpec.DayNight.primary(),
                        2.dp
                    ).build()
                )
                setTitleText(Localization.getString("current-orders", "changeBonus"))
                setSubtitleText(null)
                setEndIcon(
                    true,
                    DrawableSpec.Vector(R.drawable.back_arrow_28dp_black, dayNight = DrawableSpec.DayNight.secondary()).build()
                )
                setSwitchVisible(false, null)
                setEndIcon(false)
                setOnClickListener {
                    changeBonusClickListener?.invoke()
                }
            }
            binding.showLocation.apply {
                // Every toggle of the location switch is forwarded with its new checked value.
                setSwitchVisible(true) {
                    onShowLocationChanged?.invoke(it)
                }
                setTitleText(Localization.getString("current-orders", "showMyLocation"))
                setSubtitleText(null)
                setEndIcon(false)
            }
            binding.createOneMoreOrderFirst.setOnClickListener {
                createNewOrderClickListener?.invoke()
            }

            binding.createOneMoreOrderAction.setOnClickListener { createNewOrderClickListener?.invoke() }

            binding.createOneMoreOrderBottom.setOnClickListener { createNewOrderClickListener?.invoke() }

            binding.createOneMoreOrderDriverCon.setOnClickListener { createNewOrderClickListener?.invoke() }


            binding.chatWithDriverBadge.background = if (!isInEditMode) {
                DrawableSpec.Solid(R.color.colorRed, DrawableSpec.DayNight.accent()).build()
            } else {
                null
            }
            binding.orderDetails.setOnClickListener {
                orderDetailsClickListener?.invoke()
            }
            binding.cancelOrderFirst.setOnClickListener {
                cancelOrderClickListener?.invoke()
            }
            binding.cancelOrder.setOnClickListener {
                cancelOrderClickListener?.invoke()
            }
            binding.callToDriver.setOnClickListener {
                callToDriverClickListener?.invoke()
            }
            binding.chatWithDriver.setOnClickListener { chatWithDriverClickListener?.invoke() }
            binding.driver.setOnClickListener { driverInfoClickListener?.invoke() }
            binding.changePrice.setOnClickListener { changePriceClickListener?.invoke() }
            binding.searchNewDriverButton.setOnClickListener { searchNewDriverClickListener?.invoke() }
            binding.alreadyGo.setOnClickListener { alreadyGoClickListener?.invoke() }
            binding.alreadyGo.text = Localization.getString("current-orders", "alreadyGo")
        }
    }

    /**
     * Property initializers run in declaration order between the init blocks, so this timer starts
     * during construction and ticks every second, refreshing the cost tip.
     */
    private var dateOfCreationTimer = if (!isInEditMode) {
        RepeatingTimer.launch(CoroutineScope(Dispatchers.Main), 1000L, "dateOfCreationTimer") {
            updateIncreasedCostTip()
        }
    } else {
        null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts a new timer only if a detach cleared it, so the first attach keeps the one
        // created at construction.
        if (!isInEditMode && dateOfCreationTimer == null) {
            dateOfCreationTimer = RepeatingTimer.launch(CoroutineScope(Dispatchers.Main), 1000L, "dateOfCreationTimer") {
                updateIncreasedCostTip()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stopped before `super` and set to null, so a later attach starts a fresh timer rather
        // than leaving none.
        dateOfCreationTimer?.invalidate()
        dateOfCreationTimer = null
        super.onDetachedFromWindow()
    }

    /**
     * Runs after the timer above has been created.
     */
    init {
        if(!isInEditMode) {
            binding.createOneMoreOrderFirst.fab?.setImageDrawable(createAddDrawable())
            binding.createOneMoreOrderDriverCon.fab?.setImageDrawable(createAddDrawable())
            binding.createOneMoreOrderBottom.fab?.setImageDrawable(createAddDrawable())
            // One cancel drawable instance is shared by both cancel buttons.
            val cancelDrawable = DrawableSpec.Vector(R.drawable.ic_cross, size = 28.dp).build()
            binding.cancelOrderFirst.fab?.setImageDrawable(cancelDrawable)
            binding.cancelOrder.fab?.setImageDrawable(cancelDrawable)
            binding.changePrice.fab?.setImageDrawable(
                DrawableSpec.Vector(R.drawable.ic_increase_cost, size = 12.dp).build()
            )
            binding.callToDriver.fab?.setImageDrawable(
                DrawableSpec.Vector(R.drawable.ic_call, R.color.colorBlack, size = 12.dp).build()
            )
            binding.chatWithDriver.fab?.setImageDrawable(
                DrawableSpec.Vector(R.drawable.ic_chat, R.color.colorBlack, size = 12.dp).build()
            )
            binding.searchNewDriverButton.fab?.setImageDrawable(
                DrawableSpec.Vector(R.drawable.ic_search, R.color.colorBlack, size = 12.dp).build()
            )
            binding.alreadyGo.fab?.setImageDrawable(
                DrawableSpec.Vector(R.drawable.ic_running_man, R.color.colorBlack, size = 12.dp).build()
            )
            binding.callToDriver.text = (Localization.getString("current-orders", "callToDriver"))
            binding.chatWithDriver.text = (Localization.getString("chat", "chatWithDriver"))
            binding.searchNewDriverButton.text = (Localization.getString("current-orders", "searchNewDriver"))
        }
    }


    override fun setProgress(progress: CreatedOrdersMainViewModelDelegate.ProcessingState) {
        // Both cancel buttons are cleared first, so any state other than CANCELLING_ORDER leaves
        // no spinner showing.
        binding.cancelOrderFirst.setProgressing(false)
        binding.cancelOrder.setProgressing(false)
        when (progress) {
            CreatedOrdersMainViewModelDelegate.ProcessingState.CANCELLING_ORDER -> {
                binding.cancelOrderFirst.setProgressing(true)
                binding.cancelOrder.setProgressing(true)
            }
            else -> {}
        }
    }

    override fun setShowLocationEnabled(z: Boolean) {
        // The switch's enabled state changes only when the requested value differs from its
        // checked state; the icon is rebuilt on every call, blue when z is true and dark
        // otherwise.
        if(z != binding.showLocation.isSwitchChecked()) {
            binding.showLocation.setSwitchEnabled(z)
        }
        val gpsDrawable = DrawableSpec.Vector(
            R.drawable.ic_gps,
            if(z) {
                R.color.colorBlue
            } else R.color.colorDarkBackground,
            DrawableSpec.DayNight.primary(),
            3.dp
        ).build()
        binding.showLocation.setStartIcon(true, gpsDrawable)
    }

    /**
     * Builds a new adapter on each call, replacing the old one. Order, editing flag and callbacks
     * are captured at this moment, so later changes need another call.
     */
    fun updatePointsAdapter() {
        binding.addresses.isVisible = true
        binding.addresses.adapter = AddressesAdapter(
            order,
            true,
            pointsEditingEnabled,
            { setTaximeterClickListener?.invoke() },
            {
                changePointClickListener?.invoke(it)
            }
        )
    }

    fun updateAlreadyGoButton() {
        // Shown only while the driver waits ON_THE_SPOT and the host allows it.
        binding.alreadyGo.isVisible = alreadyGoEnabled && order.status == OrderStatus.ON_THE_SPOT
        updateSearchNewDriverButton()
    }

    fun updateChangeBonusButton() {
        binding.changeBonusAction.isVisible = bonusChangeAvailable
    }

    fun updateIncreasedCostTip() {
        val orderCreateTime = order.creationDate?.toJavaLocalDateTime()
        val canIncreaseCost = if (orderCreateTime != null) {
            // `maxAndMin` orders the two times before the gap is measured in whole minutes.
            // Example: created 10:00:00, now 10:02:59 gives 2, so no tip; at 10:03:00 it gives 3
            // and the tip may show.
            val ordered = maxAndMin(java.time.LocalDateTime.now(), orderCreateTime)
            Duration.between(ordered.second, ordered.first).wholeMinutes() >= 3
        } else {
            false
        }
        // The tip shows only when searching, at least 3 minutes old, and with the regulator
        // enabled; any failed condition removes it.
        val removeTip = !(order.status == OrderStatus.SEARCHING_CAR && canIncreaseCost && regulatorEnabled)
        binding.changePrice.fab?.imageTintList =
            context.getColorStateListCompat(if (removeTip) R.color.colorBlack else R.color.colorRed)
        if(removeTip) {
            // The scale is forced back to 1 so the fab does not keep the size it had when the
            // animation stopped.
            increasedCostTipAnimation.animator.cancel()
            binding.changePrice.fab?.scaleX = 1f
            binding.changePrice.fab?.scaleY = 1f
        } else {
            // Without a fab the method returns before calling the listener or starting the
            // animation.
            val fab = binding.changePrice.fab ?: return
            // Called on every one-second tick while the conditions hold, not only once.
            increasedCostTipShowListener?.invoke(fab)
            // The started check keeps the per-second ticks from restarting the animation.
            if (!increasedCostTipAnimation.animator.isStarted)
                increasedCostTipAnimation.animator.start()
        }
    }

    fun updateNewOrderButtons() {
        val newOrderAvailable = newOrderCreationAvailable
        // When new orders are not allowed, all four create controls hide, whatever the status.
        if(!newOrderAvailable) {
            binding.createOneMoreOrderFirst.isVisible = false
            binding.createOneMoreOrderAction.isVisible = false
            binding.createOneMoreOrderBottom.isVisible = false
            binding.createOneMoreOrderDriverCon.isVisible = false
            return
        }
        val hasDriver = order.hasDriver().orFalse()
        // Example: RUNNING without bonus change shows only the action row; ON_THE_WAY shows the
        // first and bottom buttons but hides the driver-row one.
        val displayAddPointInFirstRow = (order.status == OrderStatus.RUNNING && !bonusChangeAvailable) || (order.status == OrderStatus.PRELIMINARY && hasDriver)

        binding.createOneMoreOrderFirst.isVisible = !displayAddPointInFirstRow
        binding.createOneMoreOrderAction.isVisible = displayAddPointInFirstRow
        val noShowAddPoint = !displayAddPointInFirstRow
        binding.createOneMoreOrderDriverCon.isVisible = newOrderAvailable && noShowAddPoint && order.status != OrderStatus.ON_THE_WAY && order.status != OrderStatus.ON_THE_SPOT
        binding.createOneMoreOrderBottom.isVisible = newOrderAvailable && noShowAddPoint
    }

    fun updateSearchNewDriverButton() {
        val hasDriver = order.hasDriver().orFalse()
        // Shown for ON_THE_WAY, or for PRELIMINARY once a driver is assigned, and only if the host
        // enabled it.
        val displayedSearchNewDriver = order.status == OrderStatus.ON_THE_WAY || (order.status == OrderStatus.PRELIMINARY && hasDriver)
        val visible = searchNewDriverEnabled && displayedSearchNewDriver

        // Any spinner on the button is cleared on every refresh.
        binding.searchNewDriverButton.setProgressing(false)
        binding.searchNewDriverButton.isVisible = visible
    }

    fun updateOrderDetails() {
        // ON_THE_WAY already rules out RUNNING, so this is false only for ON_THE_WAY, and the
        // subtitle is hidden in exactly that status.
        val searchStatusStatus = !(order.status == OrderStatus.ON_THE_WAY && (order.status != OrderStatus.RUNNING || !(order.route.distanceLeft.value > 0.0)))
        binding.subtitle.isVisible = searchStatusStatus
        val shouldDisplayPrice = order.status == OrderStatus.ON_THE_WAY || order.status == OrderStatus.ON_THE_SPOT || order.status == OrderStatus.RUNNING
        // While RUNNING the details row is forced to the fixed-cost wording, whatever the order's
        // own price type.
        val forcePriceType = if (order.status == OrderStatus.RUNNING) Price.PriceType.OnlyFixed else null
        binding.orderDetails.setSubtitleText(if(shouldDisplayPrice) formatPrice(forcePriceType) else null)

        when(order.status) {
            OrderStatus.SEARCHING_CAR, OrderStatus.PRELIMINARY, OrderStatus.ON_THE_WAY -> {
                binding.subtitle.text = formatPrice(null)
            }
            OrderStatus.RUNNING -> {
                // The remaining distance is normalized and shown with one decimal.
                val rideDistanceTitle = if (order.route.distanceLeft.unit == Distance.Unit.Miles) {
                    Localization.getFormattedString("current-orders", "distanceLeft", order.route.distanceLeft.normalized().value.formatDecimals(1))
                } else {
                    Localization.getFormattedString("current-orders", "distanceLeft", order.route.distanceLeft.normalized().value.formatDecimals(1))
                }
                binding.subtitle.text = rideDistanceTitle
            }
            else -> {}
        }
    }

    /**
     * Example with symbol S: 250.0 gives "250 S" because whole numbers drop the decimal, while
     * 249.5 gives "249.5 S". Fixed wording wins when the type is OnlyFixed or the order is
     * fixed-price, even if the type is Minimal. Minimal uses the same fixed-cost text prefixed
     * with the localized "from"; anything else uses the not-fixed wording.
     */
    fun formatPrice(forcePriceType: Price.PriceType?): String {
        val price = order.price.value
        val priceType = forcePriceType ?: order.price.type
        val formattedPrice = (if (price.isWholeNumber()) price.toInt() else price).toString() + " " + currencySymbol
        val isFixedCost = priceType == Price.PriceType.OnlyFixed || order.isFixedPrice
        val isAfterResetCost = priceType == Price.PriceType.Minimal
        return when {
            isFixedCost -> Localization.getFormattedString("current-orders", "fixedCost", formattedPrice)
            isAfterResetCost -> Localization.getFormattedString("current-orders", "fixedCost", mainLocalization().getString("from") + " " + formattedPrice)
            else -> Localization.getFormattedString("current-orders", "notFixedCost", formattedPrice)
        }
    }
}
