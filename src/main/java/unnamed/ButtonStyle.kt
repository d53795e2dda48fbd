/*
 * Holds the text, colours, sizes, paddings and style items of a button. Equality and hashing cover
 * every constructor field, so two styles built from the same values compare and hash alike.
 */
package unnamed

class ButtonStyle(
    val text: String,
    val items: List<StyleItem>,
    val maxLines: Int,
    val textColor: ColorSpec?,
    val textSize: Float,
    val backgroundColor: ColorSpec?,
    val cornerRadius: Float,
    val borderWidth: Float,
    val paddingStart: Int,
    val paddingEnd: Int,
    val letterSpacing: Float,
    val lineHeight: Float,
    val iconSize: Float,
    val iconPadding: Float
) : StyleBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This requires the exact same runtime class, so a subclass instance never equals a plain
        // ButtonStyle, even with identical fields.
        if (other == null || this::class != other::class) return false

        other as ButtonStyle

        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (textSize != other.textSize) return false
        if (backgroundColor != other.backgroundColor) return false
        if (cornerRadius != other.cornerRadius) return false
        if (borderWidth != other.borderWidth) return false
        if (paddingStart != other.paddingStart) return false
        if (paddingEnd != other.paddingEnd) return false
        if (letterSpacing != other.letterSpacing) return false
        if (lineHeight != other.lineHeight) return false
        if (iconSize != other.iconSize) return false
        if (iconPadding != other.iconPadding) return false
        if (maxLines != other.maxLines) return false
        // List equality checks the items element by element and in order.
        if (items != other.items) return false

        return true
    }

    /**
     * This folds the fields with the usual multiply-by-31 step, and a null colour contributes 0.
     * For example, if text hashes to 1 and items to 1, the result after the items step is 31*1+1 =
     * 32.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + textSize.hashCode()
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + cornerRadius.hashCode()
        result = 31 * result + borderWidth.hashCode()
        // Int fields are added directly as their own hash.
        result = 31 * result + paddingStart
        result = 31 * result + paddingEnd
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + iconSize.hashCode()
        result = 31 * result + iconPadding.hashCode()
        result = 31 * result + maxLines
        return result
    }
}
