/*
 * Renders a two-row address card. The first row holds the pickup address, with an optional
 * entrance and pre-order time. The second row holds the destination or the chain of stops, with
 * route minutes and kilometres. Each setter stores its value in a private field, then calls some
 * of `updateFirstPointText`, `updateSecondPointText` and `updateDividerVisibility`. These
 * functions rebuild text and visibility from all stored fields together, so a row shows whatever
 * values are stored at its last refresh. Setting `inCurrentOrders` switches both rows to
 * `currentOrderPoints` and dims the background. `setLocationSearchProgress` runs a periodic job
 * that animates dots in the first row. The job is cancelled on detach and restarted on attach.
 */
package com.calrarex.main.view.points_view.current_points_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.calrarex.coremobile.dpToPx
import com.calrarex.domain.current_orders.OrderStatus
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import java.time.LocalDateTime
import kotlin.math.roundToInt
import unnamed.AppInitError
import androidx.core.content.ContextCompat as ContextColors
import androidx.core.graphics.ColorUtils
import com.calrarex.coremobile.dpToPxInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.datetime.toKotlinLocalDateTime
import unnamed.CurrentPointsViewBinding
import unnamed.EffectScope
import unnamed.DrawableSpec
import unnamed.ErrorReporter
import unnamed.OrderFormView
import unnamed.ResourcesContainer
import unnamed.StyledTextBuilder
import unnamed.appendText
import unnamed.formatLocalDateTime
import unnamed.getAppInitErrorText
import unnamed.getMainKey
import unnamed.setStartDrawable
import telsanix.all.R

class CurrentPointsViewImpl(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), OrderFormView {

    private val binding: CurrentPointsViewBinding

    private var firstPointClickListener: (() -> Unit)? = null
    private var secondPointClickListener: (() -> Unit)? = null
    private var addNewAddressClickListener: (() -> Unit)? = null
    private var entranceClickListener: (() -> Unit)? = null

    /**
     * When true, both rows read `currentOrderPoints` instead of `points`, the add-point button is
     * hidden and the background drops to 0.6 opacity.
     */
    private var inCurrentOrders: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_card_view_with_addresses, this)
        // Each lookup throws if the inflated layout lacks that id, so a layout mismatch fails at
        // construction.
        val addNewPoint = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.add_new_point)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.add_new_point)
            )
        val divider = ViewBindings.findChildViewById<View>(this, R.id.divider)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.divider)
            )
        val divider2 = ViewBindings.findChildViewById<View>(this, R.id.divider2)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.divider2)
            )
        val entranceView = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.entrance)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.entrance)
            )
        val firstPointTitle = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.first_point_title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.first_point_title)
            )
        val secondPointTitle = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.second_point_title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.second_point_title)
            )
        binding = CurrentPointsViewBinding(
            this,
            addNewPoint,
            divider,
            divider2,
            entranceView,
            firstPointTitle,
            secondPointTitle
        )
        // Both titles are marked selected, which a `TextView` needs for marquee scrolling if its
        // layout enables that.
        binding.firstPointTitle.isSelected = true
        // `isInEditMode` is true in the layout editor preview, where the drawable specs are
        // skipped.
        if (!isInEditMode)
            binding.firstPointTitle.setStartDrawable(
                DrawableSpec.ResourceIcon(
                    R.drawable.ic_ring_red_inner_ratio_10f,
                    size = DrawableSpec.IconSize.size32,
                ).toDrawable()
            )
        if (!isInEditMode)
            binding.secondPointTitle.setStartDrawable(
                DrawableSpec.ResourceIcon(
                    R.drawable.ic_ring_blue_inner_ratio_10f,
                    size = DrawableSpec.IconSize.size32,
                ).toDrawable()
            )

        // The entrance chip gets 16 dp on all four corners and a 1 dp stroke, with dp converted to
        // pixels for this display.
        val entranceRadius = dpToPx(16f)
        binding.entrance.background = DrawableSpec.RoundedShape(
            tintRes = R.color.colorLightGrey4,
            radius = DrawableSpec.CornerRadii(entranceRadius, entranceRadius, entranceRadius, entranceRadius),
            stroke = DrawableSpec.StrokedShape(R.color.colorLightGrey3, dpToPxInt(1))
        ).toDrawable()
        // The listeners are read from nullable fields at tap time, so taps before a listener is
        // set do nothing.
        binding.entrance.setOnClickListener {
            entranceClickListener?.invoke()
        }
        binding.secondPointTitle.isSelected = true
        binding.firstPointTitle.setOnClickListener {
            firstPointClickListener?.invoke()
        }
        binding.secondPointTitle.setOnClickListener {
            secondPointClickListener?.invoke()
        }
        binding.addNewPoint.setOnClickListener {
            addNewAddressClickListener?.invoke()
        }

        // This initial background is replaced by the first call to `setBackgroundOpacity`, which
        // every points setter makes.
        if (!isInEditMode)
            background =
                DrawableSpec.ColoredShape(R.color.colorWhiteTransparent, null).toDrawable()
    }

    /**
     * A non-positive opacity removes the background entirely. Other values are capped at 1 and
     * become an alpha over the light background colour, on a rounded 8 dp shape.
     */
    fun setBackgroundOpacity(opacity: Double) {
        if (opacity <= 0) {
            background = null
            return
        }

        val opacityNormalized = when {
            opacity < 0 -> 0.0
            opacity > 1 -> 1.0
            else -> opacity
        }

        // For example, 0.6 gives 255 × 0.6 = 153 and 1.0 gives 255.
        val opacityBasedOnAlpha = (255 * opacityNormalized).roundToInt()

        val backgroundColor = ColorUtils.setAlphaComponent(
            ContextColors.getColor(context, R.color.colorLightBackground),
            opacityBasedOnAlpha,
        )

        // In edit mode the previous background is left unchanged.
        if (!isInEditMode) {
            val radius = dpToPx(8f)
            background = DrawableSpec.RoundedShape(
                color = backgroundColor,
                radius = DrawableSpec.CornerRadii(radius, radius, radius, radius)
            ).toDrawable()
        }
    }

    /**
     * The setter returns early when the value is unchanged, so repeated assignments cause no
     * redraw. The update functions test this value against `View.GONE` and `View.INVISIBLE`.
     * `GONE`, the default, allows the add button. `INVISIBLE` hides the first row and collapses
     * the stops to the last point.
     */
    override var pointVisibility: Int = View.GONE
        set(value) {
            if (value == field) return
            field = value
            updateFirstPointText()
            updateSecondPointText()
            updateDividerVisibility()
        }

    /**
     * Besides storing the points, this resets the entrance chip's label to the localized
     * "entrance" string on every call.
     */
    override fun setPoints(points: List<GeoPoint>) {
        setBackgroundOpacity(if (inCurrentOrders) 0.6 else 1.0)
        this.points = points
        updateDividerVisibility()
        updateFirstPointText()
        updateSecondPointText()
        binding.entrance.text = ResourcesContainer.getString("main", "entrance")
    }

    /**
     * These points are only shown while `inCurrentOrders` is true.
     */
    override fun setCurrentOrderPoints(points: List<GeoPoint>) {
        setBackgroundOpacity(if (inCurrentOrders) 0.6 else 1.0)
        this.currentOrderPoints = points
        updateDividerVisibility()
        updateFirstPointText()
        updateSecondPointText()
    }

    override fun setDatePreOrder(datePreOrder: LocalDateTime?) {
        this.datePreOrder = datePreOrder
        updateFirstPointText()
    }

    /**
     * Clears `routeLength` so the km part drops out. Only the first row and the add button are
     * refreshed here, so the second row shows the cleared length at its next refresh. While the
     * flag is set, the add button stays hidden.
     */
    override fun setCalculatePriceProgress(calculatePriceProgress: Boolean) {
        this.calculatePriceProgress = calculatePriceProgress
        routeLength = 0.0
        updateDividerVisibility()
        updateFirstPointText()
    }

    override fun setNearestPoints(points: List<GeoPoint>) {
        points.size
        updateFirstPointText()
    }

    override fun setRouteLength(routeLength: Double) {
        this.routeLength = routeLength
        updateSecondPointText()
    }

    override fun setRouteTime(routeTime: Int?) {
        this.routeTime = routeTime
        updateSecondPointText()
    }

    override fun setEntrance(value: String) {
        this.entrance = value
        updateFirstPointText()
    }

    /**
     * Controls only the chip's visibility. The entrance value in the first row's text is set
     * separately by `setEntrance`.
     */
    override fun setEntranceEnabled(enabled: Boolean) {
        binding.entrance.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun setInCurrentOrders(inCurrentOrders: Boolean) {
        this.inCurrentOrders = inCurrentOrders
        setBackgroundOpacity(if (inCurrentOrders) 0.6 else 1.0)
        updateDividerVisibility()
        updateFirstPointText()
        updateSecondPointText()
    }

    /**
     * Separators and secondary text are drawn at 0.85 size, grey and bold. A new list is built for
     * each `append` call.
     */
    private fun createSeparatorSpans(): List<StyledTextBuilder.Span> {
        return listOf(
            StyledTextBuilder.Span.RelativeSizeSpec(0.85f),
            StyledTextBuilder.Span.ForegroundColorSpec(R.color.colorGrey),
            StyledTextBuilder.Span.BoldSpec
        )
    }

    /**
     * The button is shown only when `pointVisibility` is `GONE`, there are at least two points, no
     * price calculation is running and the card is not in current orders. Otherwise it is
     * `INVISIBLE`, which keeps its layout space. For example, with one point the button is
     * invisible.
     */
    private fun updateDividerVisibility() {
        val isVisible =
            pointVisibility == View.GONE && points.size >= 2 && !calculatePriceProgress && !inCurrentOrders
        binding.addNewPoint.visibility =
            if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The address is chosen in priority order: the init error, then the first current-order point,
     * then the search animation, then the placeholder for no points, then the first point's name.
     * An empty `currentOrderPoints` while in current orders yields an empty address.
     */
    private fun updateFirstPointText() {
        binding.firstPointTitle.visibility =
            if (pointVisibility != View.INVISIBLE) View.VISIBLE else View.GONE

        val addressToShow = run {
            when {
                appInitError != null -> getAppInitErrorText(appInitError!!)
                inCurrentOrders -> currentOrderPoints.getOrNull(0)?.displayName ?: ""
                locationSearchInProgress -> {
                    // Fills the search text with one to four dots, taken from
                    // `searchAnimationFrame`.
                    getMainKey().getFormattedString(
                        "addressSearchProcess",
                        ".".repeat(searchAnimationFrame)
                    )
                }
                points.isEmpty() -> getMainKey().getString("firstPoint")
                else -> points.getOrNull(0)?.displayName ?: ""
            }
        }

        // A local copy gives a stable value for the null checks and string templates below.
        val entrance = entrance


        // The extra text is empty if there is neither a date nor an entrance, if `pointVisibility`
        // is `INVISIBLE`, or during current orders or location search. Otherwise the entrance and
        // time are joined by " • ". For example, entrance "2" with a pre-order at 14:30 today
        // produces "2 • 14:30".
        val additionalText =
            if (datePreOrder == null && entrance.isNullOrEmpty()) ""
            else when (pointVisibility) {
                View.INVISIBLE -> ""
                else -> {
                    if (inCurrentOrders || locationSearchInProgress)
                        ""
                    else
                        run timeFormatting@{
                            // The full date is compared with today's. A match shows
                            // "HH:mm", and anything else shows "dd MMMM, HH:mm".
                            val timeToShow =
                                if (datePreOrder?.toLocalDate() == LocalDateTime.now().toLocalDate())
                                    datePreOrder?.run {
                                        datePreOrder!!.toKotlinLocalDateTime()
                                            .formatLocalDateTime("HH:mm")
                                    }
                                else
                                    datePreOrder?.run {
                                        datePreOrder!!.toKotlinLocalDateTime()
                                            .formatLocalDateTime("dd MMMM, HH:mm")
                                    }
                            if (timeToShow != null) {
                                if (!entrance.isNullOrEmpty())
                                    "$entrance • $timeToShow"
                                else
                                    "$timeToShow"
                            } else if (!entrance.isNullOrEmpty())
                                "$entrance"
                            else if (timeToShow != null)
                                "$timeToShow"
                            else
                                ""

                        }
                }
            }

        // The address is appended unstyled, and the separator and extra text use the smaller grey
        // spans. This gives, for example, "Main St • 2 • 14:30".
        val firstPointText = StyledTextBuilder()
        firstPointText.appendText(addressToShow, null)
        if (additionalText.isNotEmpty()) {
            firstPointText.append(" • ", createSeparatorSpans())
            firstPointText.append(additionalText, createSeparatorSpans())
        }
        binding.firstPointTitle.text = firstPointText.text
    }

    private fun updateSecondPointText() {
        if (pointVisibility == 2) {
            binding.secondPointTitle.visibility = View.GONE
            return
        } else {
            binding.secondPointTitle.visibility = View.VISIBLE
        }

        when {
            // With fewer than two points outside current orders, the row shows the localized "to"
            // placeholder.
            points.size < 2 && !inCurrentOrders -> {
                binding.secondPointTitle.text = getMainKey().getString("to")
            }
            inCurrentOrders -> {

                // A failure while reading the name is reported and treated as null, which leaves
                // the row without a name.
                val text = try {
                    currentOrderPoints.lastOrNull()?.displayName
                } catch (e: Exception) {
                    ErrorReporter.instance.report(RuntimeException("Description get exception: $e"))

                    null
                }

                var textToShow = text
                // With fewer than two current-order points, the destination is replaced by the
                // "byTaximeter" text, for example when the order has only a pickup point.
                if (currentOrderPoints.size < 2) {
                    textToShow = ResourcesContainer.getString("current-orders", "byTaximeter")

                }

                binding.secondPointTitle.text = textToShow
            }
            else -> {
                val secondRowText = run {
                    // When `pointVisibility` is `INVISIBLE`, only the final point is shown,
                    // however many stops exist.
                    val hasStops = pointVisibility != View.INVISIBLE
                    val textToShow =
                        StyledTextBuilder().apply {
                            // Every point after the first is joined by arrows. For example, points
                            // A, B, C give "B ➔ C".
                            val secondPoint =
                                points.drop(1).joinToString(
                                    separator = " ➔ ",
                                    transform = { it.displayName }
                                )
                            when {
                                !hasStops || points.size == 2 -> append(
                                    points.last().displayName,
                                    emptyList()
                                )
                                points.size < 3 -> {

                                }
                                // Above 55 characters the chain becomes a count with a plural
                                // label. For example, 5 points give 4 plus the plural form for 4
                                // stops.
                                secondPoint.length > 55 -> {

                                    appendText(
                                        "${points.size - 1} ${getMainKey().getPluralString("stop", points.size - 1)}",
                                        null
                                    )
                                }
                                else -> {
                                    // Long stop lists are shrunk the more the closer they get to 55 characters
                                    val textScale = (55f - secondPoint.length) / 100 + 0.8f
                                    // For example, a 40-character chain gives (55 − 40) / 100 +
                                    // 0.8 = 0.95, so 95% size. A 35-character chain gives 1.0, so
                                    // no span is added. Only chains longer than 35 characters are
                                    // shrunk.
                                    appendText(
                                        secondPoint, if (textScale < 1f) {
                                            StyledTextBuilder.Span.RelativeSizeSpec(textScale)
                                        } else null
                                    )
                                }
                            }


                            // Appends, for example, " • 12 " followed by the localized minutes
                            // abbreviation.
                            if (routeTime != null) {
                                append(" • ", createSeparatorSpans())
                                append(routeTime.toString(), createSeparatorSpans())
                                append(
                                    " " + ResourcesContainer.getString("main", "minutesShortened"),
                                    createSeparatorSpans()
                                )
                            }

                            // A zero length, such as after `setCalculatePriceProgress`, omits this
                            // part. Otherwise the `Double` is printed as-is, for example 3.5
                            // becomes " • 3.5 " plus the km abbreviation.
                            if (routeLength > 0) {
                                append(" • ", createSeparatorSpans())
                                append(routeLength.toString(), createSeparatorSpans())
                                append(
                                    " " + ResourcesContainer.getString("main", "kmShortened"),
                                    createSeparatorSpans()
                                )
                            }
                        }
                    textToShow.text
                }
                binding.secondPointTitle.text = secondRowText
            }
        }
    }

    override fun setAddNewAddressClickListener(listener: () -> Unit) {
        this.addNewAddressClickListener = listener
    }

    /**
     * Stores the error without redrawing. It replaces the address at the next first-row refresh.
     */
    fun setAppInitError(error: AppInitError?) {
        this.appInitError = error
    }

    override fun setEntranceClickListener(listener: () -> Unit) {
        this.entranceClickListener = listener
    }

    override fun setFirstPointClickListener(listener: () -> Unit) {
        this.firstPointClickListener = listener
    }

    override fun setSecondPointClickListener(listener: () -> Unit) {
        this.secondPointClickListener = listener
    }

    override fun setSelectedOrderStatus(orderStatus: OrderStatus) {

    }

    private var routeLength: Double = 0.0
    private var locationSearchJob: Job? = null
    /**
     * The number of dots shown in the search text, always cycling 1, 2, 3, 4, 1.
     */
    private var searchAnimationFrame: Int = 1
    private var locationSearchInProgress: Boolean = false
    private var entrance: String? = null

    /**
     * When non-null, this takes priority over every other first-row address.
     */
    private var appInitError: AppInitError? = null
    private var datePreOrder: LocalDateTime? = null
    private var calculatePriceProgress: Boolean = false
    /**
     * Any running job is cancelled and the dots reset to one before the first render, so each call
     * restarts the animation from one dot. A new job on the main dispatcher is started only when
     * the flag is true.
     */
    fun setLocationSearchProgress(locationSearchProgress: Boolean) {
        locationSearchJob?.cancel()
        locationSearchJob = null
        searchAnimationFrame = 1
        locationSearchInProgress = locationSearchProgress
        updateFirstPointText()
        if (locationSearchProgress) {
            // Cycles the dots of the search text from one to four every 300 ms
            locationSearchJob = EffectScope.launchPeriodic(
                CoroutineScope(Dispatchers.Main),
                300L,
                "currentPointsViewImpl"
            ) {
                // The guard stops a tick that arrives after the flag is cleared from redrawing the
                // search text.
                if (locationSearchInProgress) {
                    if (searchAnimationFrame < 4) searchAnimationFrame += 1
                    else searchAnimationFrame = 1
                    updateFirstPointText()
                }
            }
        }

    }

    /**
     * A detach cancels the job but keeps the flag. This restarts the animation on re-attach while
     * the search is still in progress.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (locationSearchInProgress && locationSearchJob == null) setLocationSearchProgress(true)
    }

    /**
     * Stops the periodic redraws while detached. `locationSearchInProgress` is left untouched, so
     * `onAttachedToWindow` can resume.
     */
    override fun onDetachedFromWindow() {
        locationSearchJob?.cancel()
        locationSearchJob = null
        super.onDetachedFromWindow()
    }

    private var routeTime: Int? = null

    private var points: List<GeoPoint> = emptyList()
    /**
     * Starts as the same empty list as `points` until `setCurrentOrderPoints` replaces it.
     */
    private var currentOrderPoints: List<GeoPoint> = points

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
