package unnamed

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.price_calculation.Price

/**
 * One car class in the order sheet's row: its name and its price for the route (a dash while the
 * price is calculated), the selected one in bold. A tap selects the class; a tap on its bonus
 * line selects it to be paid with bonuses.
 */
class CarClassItem(context: Context) : LinearLayout(context) {
    private val nameView = TextView(context)
    private val priceView = TextView(context)
    private val bonusView = TextView(context).apply { isVisible = false }

    /** The item's parts a hint can point at: the bonus line, then the price. */
    val cores: Array<View> = arrayOf(bonusView, priceView)

    var carClass: CarClass? = null
        set(value) {
            field = value
            nameView.text = value?.name.orEmpty()
        }

    var price: Price = Price.EMPTY
        set(value) {
            field = value
            refresh()
        }

    var calculatePriceProgress = false
        set(value) {
            field = value
            refresh()
        }

    var currentAdditionalPrice = 0.0
        set(value) {
            field = value
            refresh()
        }

    var currencyCharacter = ""
        set(value) {
            field = value
            refresh()
        }

    var isThisCarClassSelected = false
        set(value) {
            field = value
            nameView.typeface = if (value) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

    var itemClickListener: ((CarClass?, Boolean) -> Unit)? = null

    /** Told after each layout, so the row can move its selection mark to the item. */
    var launchAnimatorListener: (() -> Unit)? = null

    /** Where the selection mark starts inside the item, and its size. */
    val selectedXOffset: Float
        get() = 0f
    val selectedWidth: Int
        get() = width
    val selectedHeight: Int
        get() = height

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(dpToPxInt(12), dpToPxInt(8), dpToPxInt(12), dpToPxInt(8))
        addView(nameView)
        addView(priceView)
        addView(bonusView)
        setOnClickListener { itemClickListener?.invoke(carClass, false) }
        bonusView.setOnClickListener { itemClickListener?.invoke(carClass, true) }
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> launchAnimatorListener?.invoke() }
    }

    private fun refresh() {
        priceView.text = when {
            calculatePriceProgress -> "—"
            price == Price.EMPTY -> ""
            else -> {
                val amount = price.calculatedPrice + currentAdditionalPrice
                val shown = if (NumberUtils.isInteger(amount)) amount.toLong().toString() else amount.toString()
                "$shown $currencyCharacter"
            }
        }
    }
}
