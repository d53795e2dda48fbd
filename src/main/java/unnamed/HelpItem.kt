/*
 * Help entry placed under a parent by parentId; findChildren returns the items of a given list
 * whose parentId equals this id.
 */
package unnamed

data class HelpItem(
    val id: Int,
    val title: String,
    val description: String?,
    val category: HelpCategory,
    val parentId: Int?
) {
    fun findChildren(items: List<HelpItem>) : List<HelpItem> {
        return items.filter { it.parentId == this.id }
    }
    enum class HelpCategory{
        DIRECTOR,
        DEVELOPERS,
        BOTH
    }
}
