package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * One place of a phone mask: a digit the user types, or a fixed symbol of the mask ('+', a
 * country code digit, a bracket, a space, a dash).
 */
sealed class MaskSlot {
    object Digit : MaskSlot()
    class Fixed(val symbol: Char) : MaskSlot()
}

/** Makes the slots of a mask. */
object MaskSlotFactory {
    fun digit(): MaskSlot = MaskSlot.Digit
    fun fixed(symbol: Char): MaskSlot = MaskSlot.Fixed(symbol)
}

/**
 * A phone mask as slots, for example "+7 (ddd) ddd-dd-dd": formats typed digits into it.
 */
class SlotMask(private val slots: Array<MaskSlot>) {

    /**
     * Puts the digits of text into the digit slots, in order, with the fixed symbols between
     * them. Leading fixed digits the text repeats (the country code) are taken as the mask's own.
     * The result stops after the last digit placed, or holds only the leading fixed symbols when
     * no digit is typed; digits beyond the mask are dropped.
     */
    fun format(text: String): String {
        val digits = text.filter(Char::isDigit)
        val prefix = slots.takeWhile { it is MaskSlot.Fixed }
            .map { (it as MaskSlot.Fixed).symbol }.joinToString("")
        val prefixDigits = prefix.filter(Char::isDigit)
        var input = if (prefixDigits.isNotEmpty() && digits.startsWith(prefixDigits)) {
            digits.substring(prefixDigits.length)
        } else digits
        val result = StringBuilder()
        val pending = StringBuilder()
        for (slot in slots) {
            when (slot) {
                is MaskSlot.Fixed -> pending.append(slot.symbol)
                MaskSlot.Digit -> {
                    if (input.isEmpty()) break
                    result.append(pending).append(input[0])
                    pending.clear()
                    input = input.substring(1)
                }
            }
        }
        if (result.isEmpty()) return prefix
        return result.toString()
    }
}

/**
 * Keeps a text field formatted by a SlotMask as the user types.
 */
class PhoneMaskWatcher(private val mask: SlotMask) : TextWatcher {
    /** The field the watcher is installed on; null once removed. */
    var textView: TextView? = null

    private var selfChange = false

    fun installOn(view: TextView) {
        textView = view
        view.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        if (selfChange || editable == null) return
        val formatted = mask.format(editable.toString())
        if (formatted != editable.toString()) {
            selfChange = true
            editable.replace(0, editable.length, formatted)
            selfChange = false
        }
    }
}

/** Hears whether the typed phone fills the whole mask. */
interface EnterPhoneDelegate {
    fun onPhoneCompletionChanged(isComplete: Boolean)
}

/** Gives the phone widget the masks it may offer. */
interface PhoneMaskDataSource {
    fun getMasks(): List<PhoneMask>

    /** The user picked [mask] among those offered. */
    fun onMaskSelected(mask: PhoneMask) {}
}
