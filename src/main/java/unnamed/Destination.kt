package unnamed

/**
 * The texts of one feature in the selected language (see [ResourcesContainer.getLocalizer]).
 */
interface Destination {

    fun getString(id: String): String

    fun getPluralString(key: String, count: Int): String

    fun getFormattedString(key: String, vararg args: String): String
}
