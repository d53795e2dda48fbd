/*
 * A font family described by a name string.
 */
package unnamed

class FontName : BaseFontFamily() {

    var name: String? = null

    /**
     * toString throws if this is read before it is assigned.
     */
    lateinit var value: String

    override fun toString(): String = value
}
