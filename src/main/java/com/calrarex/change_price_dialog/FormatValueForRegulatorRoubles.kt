package com.calrarex.change_price_dialog

import unnamed.formatDecimal

/** The regulator's label of an added price in roubles: signed, e.g. "+20 ₽" or "-10 ₽", "0 ₽" for none. */
fun Float.formatValueForRegulatorRoubles(): String {
    val amount = toDouble().formatDecimal(2).removeSuffix(".0")
    return (if (this > 0) "+" else "") + amount + " ₽"
}
