package unnamed

/**
 * Formats a phone number by the first of the masks whose country code it starts with, for
 * example "79001234567" by "+7 (ddd) ddd-dd-dd" as "+7 (900) 123-45-67". A number no mask fits
 * is returned as it is.
 */
class PhoneMaskFormatter(private val masks: List<PhoneMask>) : StringTransform {
    override fun transform(text: String): String {
        val digits = text.filter(Char::isDigit)
        val mask = masks.firstOrNull { mask ->
            // The country code: the digits among the mask's fixed symbols before its first digit slot.
            val code = mask.mask.takeWhile { it.type != 1 }.map { it.symbol }.filter(Char::isDigit)
            code.isNotEmpty() && digits.startsWith(code.joinToString(""))
        } ?: return text
        val slots = mask.mask.map { if (it.type == 1) MaskSlot.Digit else MaskSlot.Fixed(it.symbol) }
        return SlotMask(slots.toTypedArray()).format(digits)
    }
}
