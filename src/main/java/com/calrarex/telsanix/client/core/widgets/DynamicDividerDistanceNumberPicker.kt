/*
 * Number picker that sizes its divider gap and its own width from the longest string its min, max
 * or formatted values can produce. Every formatter, min or max change recomputes them.
 */
package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.calrarex.coremobile.CoreAndroidExtensionsInitializer
import com.calrarex.coremobile.dpToPxInt
import com.shawnlin.numberpicker.NumberPicker
import unnamed.getDefaultFontFamily
import unnamed.setSize

class DynamicDividerDistanceNumberPicker(
    context: Context, attrs: AttributeSet?
): NumberPicker(context, attrs) {

    init {
        setSelectedTypeface(
            Typeface.create(getDefaultFontFamily(context), Typeface.NORMAL))
    }

    /**
     * The longest of the raw and formatted min and max strings. For example, min 0 and max 100
     * with no formatter give "100", so the result is 3. Null formatter output is dropped.
     */
    private fun getMostStrValueLength(): Int {
        return listOfNotNull(
            maxValue.toString(),
            minValue.toString(),
            formatter?.format(minValue),
            formatter?.format(maxValue)
        ).maxByOrNull { it.length }?.length ?: 0
    }

    /**
     * Example: textSize 48, longest length 3, density 3 (so 18dp is 54px): predicted width
     * 144+54=198, gap 198/3=66, and the width is set to 66*3=198.
     */
    fun updateDividerDistance() {
        val predictedWidth =
            textSize * getMostStrValueLength() + 18.dpToPxInt()
        val newDividerDistance =
            predictedWidth / CoreAndroidExtensionsInitializer.appContext.resources.displayMetrics.density
        setDividerDistance(newDividerDistance.toInt())
        val totalSize = newDividerDistance * 3
        setSize(
            this,
            totalSize.toInt(),
            layoutParams?.height ?: return
        )
    }

    override fun setFormatter(formatter: NumberPicker.Formatter?) {
        super.setFormatter(formatter)
        updateDividerDistance()
    }

    override fun setMaxValue(newValue: Int) {
        super.setMaxValue(newValue)
        updateDividerDistance()
    }

    override fun setMinValue(newValue: Int) {
        super.setMinValue(newValue)
        updateDividerDistance()
    }
}
