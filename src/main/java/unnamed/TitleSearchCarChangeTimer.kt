package unnamed

import com.calrarex.main.order_view.impl.OrderViewImpl

/** While a car is searched for, changes the card's title through the search texts every tick. */
class TitleSearchCarChangeTimer(private val view: OrderViewImpl) {
    /** Which search text shows next. */
    class State {
        var index = 0
            private set

        fun next(count: Int): Int = index.also { index = (index + 1) % count }

        fun reset() {
            index = 0
        }
    }

    var job: TimerHandle? = null
    val state = State()

    fun update() {
        view.binding.title.text = Localization.getString("current-orders", TITLES[state.next(TITLES.size)])
    }

    private companion object {
        val TITLES = listOf("searchCar", "searchCarLong")
    }
}
