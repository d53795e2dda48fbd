package unnamed

import androidx.compose.ui.text.intl.Locale as LocaleItem

class ReadOnlyLocaleList(private val items: List<LocaleItem>) : Collection<LocaleItem> {

    override val size: Int = items.size

    override fun contains(element: LocaleItem): Boolean = items.contains(element)

    override fun containsAll(elements: Collection<LocaleItem>): Boolean = items.containsAll(elements)

    override fun isEmpty(): Boolean = items.isEmpty()

    override fun iterator(): Iterator<LocaleItem> = items.iterator()

    /**
     * Throws IndexOutOfBoundsException when the list is empty, so check isEmpty() first.
     */
    fun first(): LocaleItem = items[0]

    /**
     * Two lists are equal only when they hold equal items in the same order, which keeps this
     * consistent with hashCode().
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadOnlyLocaleList) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = "LocaleList(localeList=$items)"

    companion object Factory {
        fun create(): ReadOnlyLocaleList {
            return ReadOnlyLocaleList(
                SdkCompat.compatImpl.getLocales().map { LocaleItem(it.toLanguageTag()) }
            )
        }
    }

}
