/*
 * Wraps an XmlPullParser for reading XML attributes through TypedArrayUtils, and each read ORs the
 * TypedArray's changing-configuration flags into one running total. Callers get a TypedArray from
 * obtainAttributes2, read values with the load methods, and changingFlags then holds every
 * configuration flag those arrays reported. Equality and hashing use both the parser and the
 * accumulated flags.
 */
package unnamed

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.res.ComplexColorCompat
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

class VectorAttributeParser(
    val parser: XmlPullParser
) {
    /**
     * Within this class flags are only OR-ed in, never cleared, so rereading the same array adds
     * nothing.
     */
    var changingFlags: Int = 0 // Accumulated config flags

    /**
     * Returns a complex color for the named attribute, with 0 as the color used when the parser
     * lacks that attribute.
     */
    fun loadComplexColor(array: TypedArray, theme: Resources.Theme?, name: String, default: Int): ComplexColorCompat {
        val result = TypedArrayUtils.getNamedComplexColor(array, parser, theme, name, default, 0)
        addChangingConfigurations(array.changingConfigurations)
        return result
    }

    /**
     * The Int parameter is the styleable index; fallback is returned when the parser lacks the
     * named attribute.
     */
    fun loadFloat(array: TypedArray, name: String, default: Int, fallback: Float): Float {
        val result = TypedArrayUtils.getNamedFloat(array, parser, name, default, fallback)
        addChangingConfigurations(array.changingConfigurations)
        return result
    }

    fun loadInt(array: TypedArray, name: String, default: Int, fallback: Int): Int {
        val result = TypedArrayUtils.getNamedInt(array, parser, name, default, fallback)
        addChangingConfigurations(array.changingConfigurations)
        return result
    }

    /**
     * Reads by index without checking the parser for the attribute, so it returns null when no
     * string is stored there.
     */
    fun loadString(array: TypedArray, index: Int): String? {
        val str = array.getString(index)
        addChangingConfigurations(array.changingConfigurations)
        return str
    }

    /**
     * Call first: the returned array feeds the load methods, and its flags are recorded at once.
     */
    fun obtainAttributes2(res: Resources, theme: Resources.Theme?, attrs: AttributeSet, styleable: IntArray): TypedArray {
        val array = TypedArrayUtils.obtainAttributes(res, theme, attrs, styleable)
        addChangingConfigurations(array.changingConfigurations)
        return array
    }

    /**
     * Example: flags 0x4 then 0x80 give 0x84.
     */
    fun addChangingConfigurations(config: Int) {
        changingFlags = changingFlags or config
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$parser, config=$changingFlags)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorAttributeParser) return false
        if (this.parser != other.parser) return false
        return this.changingFlags == other.changingFlags
    }

    /**
     * Combines parser and flags with the usual 31 multiplier, matching the fields equals compares.
     */
    override fun hashCode(): Int {
        var result = this.parser.hashCode()
        result = 31 * result + this.changingFlags.hashCode()
        return result
    }
}
