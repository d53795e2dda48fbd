/*
 * Each text is looked up in two steps: the group name picks a Destination, then the key is looked
 * up in it. get, string and formatted only forward to getString and getFormattedString.
 */
package unnamed

/** The screens' texts by feature group and key, read from [ResourcesContainer.getLocalizer]. */
object Localization {
    fun getGroup(group: String): Destination = ResourcesContainer.getLocalizer(group)

    fun getString(group: String, key: String): String = getGroup(group).getString(key)

    fun get(group: String, key: String): String = getString(group, key)

    fun string(group: String, key: String): String = getString(group, key)

    /**
     * The spread operator passes each arg to Destination.getFormattedString as its own element
     * rather than as one array.
     */
    fun getFormattedString(group: String, key: String, vararg args: String): String =
        getGroup(group).getFormattedString(key, *args)

    fun formatted(group: String, key: String, vararg args: String): String = getFormattedString(group, key, *args)
}
