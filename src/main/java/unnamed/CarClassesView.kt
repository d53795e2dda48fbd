package unnamed

import android.view.View
import com.calrarex.domain.carclasses.CarClass

/**
 * The main screen's row of car classes: each with its price for the route, the selected one
 * marked; it reports the class the user selects and a tap on the selected one.
 */
interface CarClassesView {
    val selectedCarClass: CarClass

    /** Listeners told when the row opens (true) into the classes' details or closes (false). */
    val expandListeners: MutableList<(Boolean) -> Unit>

    fun setCarClasses(aClasses: List<CarClass>)
    fun setCalculatePriceProgress(progress: Boolean)
    fun setSelectListener(l: ((Selection) -> Unit)?)
    fun setSelectedCarClassClickListener(l: ((CarClass) -> Unit)?)
    fun setAdditionalPrice(additionalPrice: Double)
    fun setCurrencyCharacter(currencyCharacter: String)
    fun setCalculatedPrices(prices: List<PriceList.CarClassPrice>)
    fun setSelectedBonuses(bonuses: Double)

    /** The view the price hint points at; null when the selected class shows no hint. */
    fun getTooltipTarget(): View?

    /** A selected class, and whether the user chose to pay for it with bonuses. */
    data class Selection(val carClass: CarClass, val withBonuses: Boolean)
}
