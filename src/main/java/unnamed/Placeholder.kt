package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * Placeholder for an inline text element whose width and height are both the `0L` value of [TextUnit]
 * and whose vertical alignment is invalid.
 */
class Placeholder {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Placeholder) return false

        // Every instance holds the same values, so any two Placeholders are equal when the 0L
        // TextUnit equals itself.
        if (TextUnit(0f, TextUnitType.Unspecified) != TextUnit(0f, TextUnitType.Unspecified)) return false
        if (TextUnit(0f, TextUnitType.Unspecified) != TextUnit(0f, TextUnitType.Unspecified)) return false
        return true
    }

    override fun toString(): String {
        return "Placeholder(" +
                "width=${TextUnit(0f, TextUnitType.Unspecified)}, " +
                "height=${TextUnit(0f, TextUnitType.Unspecified)}, " +
                "placeholderVerticalAlign=${"Invalid"}" +
                ")"
    }

    /**
     * The same for every instance, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = TextUnit(0f, TextUnitType.Unspecified).hashCode()
        result = 31 * result + TextUnit(0f, TextUnitType.Unspecified).hashCode()
        result = 31 * result + 0.hashCode()
        return result
    }
}
