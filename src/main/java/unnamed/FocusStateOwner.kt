/*
 * Exposes whether the implementer currently holds focus.
 */
package unnamed

interface FocusStateOwner {
    val isFocused: Boolean
}
