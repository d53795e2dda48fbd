/*
 * Renders the first route point as a caption: while a location search runs it shows an animated
 * searching text, while in current orders it shows the first current-order point, with no points
 * it shows a placeholder, and otherwise it shows the first route point. Each setter stores its
 * input and calls updateViews, which rebuilds all three text views from the stored fields, so the
 * order of setter calls does not change the final text. The dot animation runs in searchJob, which
 * is cancelled on detach and started again on attach if the search flag is still set.
 */
package com.calrarex.main.view.points_view.first_point_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.calrarex.domain.current_orders.OrderStatus
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import telsanix.all.R
import androidx.viewbinding.ViewBindings as ChildViewFinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import unnamed.EffectScope
import unnamed.FirstPointView
import unnamed.FirstPointViewBinding
import unnamed.ViewStyle
import unnamed.getMainKey

/**
 * Вью виджет для изменения отображения первой точки маршрута (точка А) в зависимости от состояния поисковика адреса, а также количества ближайших адресов
 *
 * Подписаться на нажатие контейнера текущей точки маршрута можно с помощью метода [setPointClickListener]
 */
class FirstPointViewImpl(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), FirstPointView {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Built in init by looking up three children; if any is missing, construction throws a
     * NullPointerException naming the first absent id.
     */
    val binding: FirstPointViewBinding

    private var pointClickListener: (() -> Unit)? = null
    private var points: List<GeoPoint> = emptyList()
    /**
     * Only the size of the nearest list is kept; zero hides the nearest-address line.
     */
    private var nearestPointsCount: Int = 0

    private var inCurrentOrders: Boolean = false
    private var currentOrderPoints: List<GeoPoint> = emptyList()
    private var locationSearchInProgress = false
    /**
     * Number of dots in the search caption, kept between 1 and 4.
     */
    private var searchDotsStep = 1
    private var searchJob: Job? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching and then added by hand, so root is the layout's own top view,
        // which the binding casts to LinearLayout.
        val root = inflater.inflate(R.layout.first_point_view_impl, this, false)
        addView(root)
        binding = run {
            // missingId is moved forward before each lookup so the exception names the first id
            // that was not found.
            var missingId = R.id.address_info
            val addressInfo = ChildViewFinder.findChildViewById(root, R.id.address_info) as TextView?
            if (addressInfo != null) {
                missingId = R.id.nearest_address_info
                val nearestAddressInfo = ChildViewFinder.findChildViewById(root, R.id.nearest_address_info) as TextView?
                if (nearestAddressInfo != null) {
                    missingId = R.id.your_address_label
                    val yourAddressLabel = ChildViewFinder.findChildViewById(root, R.id.your_address_label) as AppCompatTextView?
                    if (yourAddressLabel != null) {
                        return@run FirstPointViewBinding(root as LinearLayout, addressInfo, nearestAddressInfo, yourAddressLabel)
                    }
                }
            }
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        currentOrderPoints = emptyList()
        points = currentOrderPoints
        searchDotsStep = DEFAULT_INDEX + 1

        // Returning true consumes touches that no child handles, so they do not reach views behind
        // this one; children still receive touches first, so the root's click listener keeps
        // working.
        setOnTouchListener { _, _ -> true }
        binding.root.setOnClickListener {
            pointClickListener?.invoke()
        }

        // Styling is skipped in the layout editor preview.
        if (!isInEditMode)
            ViewStyle.Default().applyTo(binding.root)

        binding.addressInfo.isSelected = true
    }

    private fun updateViews() {
        binding.yourAddressLabel.text = getMainKey().getString("yourAddress")

        // The checks run in priority order; for example, with inCurrentOrders true and a search
        // running, the search caption wins.
        binding.addressInfo.text = if (locationSearchInProgress) {
            getMainKey().getFormattedString("addressSearchProcess", ".".repeat(searchDotsStep))
        } else if (inCurrentOrders) {
            // getOrNull yields null text for an empty list instead of throwing.
            currentOrderPoints.getOrNull(DEFAULT_INDEX)?.displayName
        } else if (points.isEmpty()) {
            getMainKey().getString("pointFirstPoint")
        } else {
            points.getOrNull(DEFAULT_INDEX)?.displayName
        }

        binding.nearestAddressInfo.apply {
            // The nearest line appears only when the caption shows route points: with a count of 3
            // it reads the nearestAddresses template filled with "3 " plus the plural word for 3.
            if (nearestPointsCount == 0 || inCurrentOrders || locationSearchInProgress) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = "$nearestPointsCount ${getMainKey().getPluralString("address", nearestPointsCount)}"
                    .let { getMainKey().getFormattedString("nearestAddresses", it) }
            }
        }

    }

    override fun setCurrentOrderPoints(points: List<GeoPoint>) {
        currentOrderPoints = points
        updateViews()
    }

    fun setInCurrentOrders(inCurrentOrders: Boolean) {
        this.inCurrentOrders = inCurrentOrders
        updateViews()
    }

    fun setLocationSearchProgress(inProgress: Boolean) {
        // Any running animation is cancelled first, so repeated calls never leave two jobs
        // updating the caption.
        searchJob?.cancel()
        searchJob = null
        searchDotsStep = DEFAULT_INDEX + 1
        locationSearchInProgress = inProgress
        if (inProgress) {
            // Cycles the number of dots in the search caption while the search is running
            searchJob = EffectScope.launchPeriodic(CoroutineScope(Dispatchers.Main), 300L, "firstPointViewImpl") {
                // Guards against a tick that arrives after the flag was cleared.
                if (!locationSearchInProgress) return@launchPeriodic
                searchDotsStep = when {
                    // The step goes 1→2→3→4→1.
                    searchDotsStep < 4 -> searchDotsStep + 1
                    else -> 1
                }
                updateViews()
            }
        }

        // Renders at once, so a false argument removes the search caption without waiting for a
        // tick.
        updateViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow cancels the job but keeps the flag, so the animation is started
        // again here; the null check prevents a second job.
        if (locationSearchInProgress && searchJob == null) {
            setLocationSearchProgress(true)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the coroutine from updating a detached view; locationSearchInProgress is left as
        // it is so reattaching can resume.
        searchJob?.cancel()
        searchJob = null
        super.onDetachedFromWindow()
    }

    /**
     * Установить список ближайших точек
     */
    override fun setNearestPoints(points: List<GeoPoint>) {
        nearestPointsCount = points.size
        updateViews()
    }

    /**
     * Установить список точек маршрута
     */
    override fun setPoints(points: List<GeoPoint>) {
        this.points = points
        updateViews()
    }

    /**
     * Подписаться на события нажатия на контейнер текущей точки
     */
    fun setPointClickListener(listener: () -> Unit) {
        // Holds only one listener; a new call replaces the previous one.
        pointClickListener = listener
    }

    fun setSelectedOrderStatus(status: OrderStatus) {
        updateViews()
    }
}
