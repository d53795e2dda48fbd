/*
 * Tags a vl built from tasks and priority with an id.
 */
package unnamed

class IdentifiedList(
    val id: Any,
    priority: Int,
    tasks: List<(yo4) -> Unit>
) : vl(tasks, priority)
