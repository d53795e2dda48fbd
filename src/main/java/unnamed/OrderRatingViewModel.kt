package unnamed

import androidx.lifecycle.m
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.settings.Settings

class OrderRatingViewModel(
    val settingsService: qf4,
    val orderRatingService: gd3
) : qg5() {
    val mutableUiState = l03<vc3>()
    val uiState = mutableUiState
    val mutableRatingCount = l03<Int>()
    val ratingCount = mutableRatingCount
    val eventsFlow: jg4
    val events: tx3<*>

    init {
        val sharedFlow = wa1.b(0, 0, null, 7)
        eventsFlow = sharedFlow as jg4
        events = tx3(sharedFlow)
    }

    val mutableLoading = l03<Boolean>()
    val loading = mutableLoading

    var order: Order? = null
    var ratingOptions = ArrayList<ei3<String, Boolean>>()
    init {
        orderRatingService.M1()
        val flow = orderRatingService.u2()
        // Every emission of the options flow republishes the UI state.
        fb.U(oe1(flow, RatingsCollector(this, null)), vw3.i(this))
    }

    fun publishUiState() {
        val currentOrder = order
        // While order is null, nothing is published.
        if (currentOrder != null) {
            // The cast throws ClassCastException unless the settings value is Settings.b.
            val settings = settingsService.p0().value as Settings.b
            // The screen always opens with rating 5.
            val currentRating = 5
            populateOptions(currentRating)
            val driver = currentOrder.e
            // A missing driver or vehicle yields empty strings rather than null.
            val carModel = if (driver != null && driver.j != null) driver.j?.a else null
            val carModelValue: String = carModel ?: ""
            val color = if (driver != null && driver.j != null) driver.j?.c else null
            val colorValue: String = color ?: ""
            val plate = if (driver != null && driver.j != null) driver.j?.b else null
            val plateValue: String = plate ?: ""
            mutableUiState.j(
                vc3(
                    o21.m().c("orderRating5"),
                    o21.m().c("orderRating5Subtitle"),
                    currentRating,
                    "${if (c02.l(currentOrder.n.a)) currentOrder.n.a.toInt()
                        .toString() else currentOrder.n.a.toString()} ${settings.a}",
                    currentOrder.g,
                    driver?.f,
                    driver?.b ?: "",
                    "$carModelValue, $colorValue${if (plateValue.isEmpty()) "" else " \u2022 $plateValue"}",
                    o21.m().c("orderRating5Title"),
                    ratingOptions,
                    "",
                    currentOrder.a
                )
            )
        }
    }

    /**
     * ratingOptions is rebuilt from scratch on each call, and every option starts unselected.
     */
    fun populateOptions(rating: Int) {
        ratingOptions.clear()
        val allOptions = orderRatingService.u2().value
        // Lowest rating that has options, or -1 when none has any.
        val effectiveRating = if (!allOptions[1].isNullOrEmpty()) 1
        else if (!allOptions[2].isNullOrEmpty()) 2
        else if (!allOptions[3].isNullOrEmpty()) 3
        else if (!allOptions[4].isNullOrEmpty()) 4
        else -1
        // Ratings at or below the lowest rating that has options borrow that rating's list; for
        // example, with options only under 3, rating 2 shows rating 3's list. Missing keys give an
        // empty list.
        val options = if (effectiveRating == -1 && rating != 5) {
            emptyList()
        } else if (rating <= effectiveRating) {
            allOptions[effectiveRating] ?: emptyList()
        } else {
            allOptions[rating] ?: emptyList()
        }

        ratingOptions.addAll(options.map { ei3(it, false) })
    }

    @jn0(
        c = "com.calrarex.order_rating.OrderRatingViewModel\$1",
        f = "OrderRatingViewModel.kt",
        l = [],
        m = "invokeSuspend"
    )
    class RatingsCollector(
        val viewModel: OrderRatingViewModel,
        lf: lf0<*>?
    ) : vt4(2, lf as lf0<Any?>?), wm1<Map<Int, List<String>>, lf0<q95>, Any?> {

        override fun invoke(p1: Map<Int, List<String>>, p2: lf0<q95>): Any? {
            return RatingsCollector(viewModel, p2).l(q95.a)
        }

        /**
         * The emitted map is ignored, and options are re-read from the service's current value.
         */
        override fun l(obj: Any?): Any? {
            val rh = rh0.COROUTINE_SUSPENDED
            al2.x(obj)
            viewModel.publishUiState()
            return q95.a
        }

        override fun i(obj: Any?, lf: lf0<*>): lf0<q95> {
            return RatingsCollector(viewModel, lf) as lf0<q95>
        }
    }

    class OrderRatingViewModelFactory(
        val settingsService: qf4,
        val orderRatingService: gd3
    ) : m.b {

        /**
         * Any other class throws IllegalArgumentException.
         */
        override fun <T : qg5> a(modelClass: Class<T>): T {
            if (modelClass != OrderRatingViewModel::class.java) {
                throw IllegalArgumentException("Failed requirement.")
            }
            val instance = OrderRatingViewModel(settingsService, orderRatingService)
            return instance as T
        }

        override fun <T : qg5> b(modelClass: Class<T>, creationExtras: ck0): T {
            return tg5.a(this, modelClass, creationExtras)
        }

    }

}
