/*
 * A scrolling selector of car classes that keeps the selected class, the bonus choice, the
 * currency and calculated prices, and pushes them into CarClassItem children. setCarClasses
 * installs an adapter that builds one CarClassItem per class and binds it from this view's state;
 * item clicks then either update the selection and notify selectListener, or report a repeat tap
 * to selectedCarClassClickListener. The price, currency and progress setters walk the existing
 * children directly and then scroll to the selection on layout. selectedCarClass throws until a
 * class has been picked by a click.
 */
package com.calrarex.main.car_classes_view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.view.children

import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.price_calculation.Price

import unnamed.CarClassesView
import unnamed.CarClassItem
import unnamed.PriceList
import unnamed.SelectorScrollView

class NewCarClassesView(context: Context, attrs: AttributeSet?) : SelectorScrollView<CarClassItem>(context, attrs),
    CarClassesView
{
    // Its order defines item positions, which getSelectedItemPosition and setTooltipTarget use as
    // child indices.
    private var carClasses: List<CarClass> = listOf()

    override fun setCarClasses(aClasses: List<CarClass>) {
        // Stored before the adapter is built because the adapter reads this field at bind time
        // rather than a captured aClasses.
        carClasses = aClasses
        adapter = object : SelectorScrollView.Adapter<CarClassItem>() {

            override fun createView(): CarClassItem {
                return CarClassItem(context)
            }

            override fun getSelectedIndex(): Int {
                return getSelectedItemPosition()
            }

            override fun getItemCount(): Int {
                return carClasses.size
            }

            override fun bindView(view: CarClassItem, position: Int) {
                val cc = carClasses[position]
                view.currencyCharacter = currencyCharacter
                // Compared by id, so a different CarClass instance with the same id still shows as
                // selected.
                view.isThisCarClassSelected =
                    selectedCarClassInternal?.id == cc.id
                view.carClass = cc
                view.itemClickListener = object : (CarClass?, Boolean) -> Unit {
                    override fun invoke(cc_: CarClass?, holdBonuses: Boolean) {
                        // A repeated click on the current selection is reported as a click, anything else as a new selection
                        if (selectedCarClassInternal?.id == cc_?.id && bonusSelected == holdBonuses) {
                            // Reached with no selection only when both ids are null, and then
                            // nothing is reported.
                            val cc = selectedCarClassInternal ?: return

                            selectedCarClassClickListener?.invoke(cc)
                        } else if (cc_ != null) {
                            bonusSelected = holdBonuses
                            selectedCarClassInternal = cc_
                            // bonusSelected and the selection are set first because
                            // setTooltipTarget reads both.
                            setTooltipTarget(cc_)
                            selectListener?.invoke(CarClassesView.Selection(cc_, holdBonuses))
                        }
                    }
                }
                view.launchAnimatorListener = object : () -> Unit {
                    override fun invoke() {
                        scrollToSelectedOnLayout()
                    }
                }
            }

            // Reapplies the stored prices to the children that exist when the adapter is released.
            override fun release() {
                updatePrices()
            }
        }
    }

    private var calculatedPrices: List<PriceList.CarClassPrice> = listOf()

    private var selectedCarClassInternal: CarClass? = null

    // Only the item click listener assigns the selection, so this throws until the user has picked
    // a class.
    override val selectedCarClass: CarClass
        get() {
            return selectedCarClassInternal
                ?: throw NullPointerException("selectedCarClassInternal must not be null")
        }

    override fun setCalculatePriceProgress(progress: Boolean) {
        // Starting a calculation clears the bonus choice, so a later tap with bonuses on the
        // selected class counts as a new selection.
        if (progress) {
            bonusSelected = false
        }

        itemContainer.children
            .filterIsInstance<CarClassItem>()
            .forEach { cci -> cci.calculatePriceProgress = progress }
        scrollToSelectedOnLayout()
    }

    // Linear search by id; gives -1 when nothing is selected or the selected class is not in the
    // current list.
    private fun getSelectedItemPosition(): Int {
        carClasses.forEachIndexed { index, cc ->
            selectedCarClassInternal?.let {
                if (cc.id == it.id) {
                    return index
                }
            }
        }
        return -1
    }

    // Empty until setCurrencyCharacter runs; bindView copies it into each item it binds, so later
    // items get it too.
    private var currencyCharacter = ""
    // True when the current selection was made with bonuses held; compared on each click.
    private var bonusSelected = false

    internal var selectListener: ((CarClassesView.Selection) -> Unit)? = null

    override fun setSelectListener(l: ((CarClassesView.Selection) -> Unit)?) {
        selectListener = l
    }

    internal var selectedCarClassClickListener: ((CarClass) -> Unit)? = null

    override fun setSelectedCarClassClickListener(l: ((CarClass) -> Unit)?) {
        selectedCarClassClickListener = l
    }

    override fun setAdditionalPrice(additionalPrice: Double) {
        itemContainer.children
            .filterIsInstance<CarClassItem>()
            .forEach { cci -> cci.currentAdditionalPrice = additionalPrice }
        scrollToSelectedOnLayout()
    }

    override fun setCurrencyCharacter(currencyCharacter: String) {
        this.currencyCharacter = currencyCharacter
        itemContainer.children
            .filterIsInstance<CarClassItem>()
            .forEach { cci -> cci.currencyCharacter = currencyCharacter }
        scrollToSelectedOnLayout()
    }

    override fun setCalculatedPrices(prices: List<PriceList.CarClassPrice>) {
        calculatedPrices = prices
        updatePrices()
    }

    // Each child looks up its price by class id; a class with no entry in calculatedPrices gets
    // Price.EMPTY.
    fun updatePrices() {
        itemContainer.children
            .filterIsInstance<CarClassItem>()
            .forEach { cci ->

                cci.price = calculatedPrices.find {
                    it.carClass.id == cci.carClass?.id
                }?.price ?: Price.EMPTY
            }
        scrollToSelectedOnLayout()
    }

    private var tooltipTarget: View? = null

    private fun setTooltipTarget(cc: CarClass) {
        // The child at the class's list position is taken to be that class's item.
        val ccPos = carClasses.indexOfFirst { it.id == cc.id }
        val price = calculatedPrices.find { it.carClass.id == cc.id }?.price
        val ccItem = itemContainer.getChildAt(ccPos) as CarClassItem
        val cores = ccItem.cores.toList()
        // Bonuses take priority: with bonuses held the first core view is the target, otherwise
        // the second one when the price type is AnyFixed, otherwise there is no tooltip.
        tooltipTarget = when {
            bonusSelected -> cores[0]
            price?.type == Price.PriceType.AnyFixed -> cores[1]
            else -> null
        }
    }

    override fun getTooltipTarget(): View? = tooltipTarget

    override val expandListeners: MutableList<(Boolean) -> Unit> = mutableListOf()

    // Replaces the computed target directly; null clears it.
    fun setTooltipTarget(view: View?) {
        tooltipTarget = view
    }

    override fun setSelectedBonuses(bonuses: Double) {
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
