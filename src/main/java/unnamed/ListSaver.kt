/*
 * Runs saveFunction and requires each item to be null or saveable by the scope, failing with
 * IllegalArgumentException otherwise. An empty result gives null, and a nonempty one is copied
 * into a new ArrayList.
 */
package unnamed

import androidx.compose.runtime.saveable.SaverScope

internal class ListSaver<Original : Any, Saveable : Any>(
    private val saveFunction: SaverScope.(Original) -> List<Any?>,
) : (SaverScope, Original) -> List<Any?>? {
    override fun invoke(scope: SaverScope, value: Original): List<Any?>? {
        with(saveFunction(scope, value)) {
            forEach { item ->
                require(item == null || scope.canBeSaved(item))
            }
            return if (isEmpty()) {
                null
            } else {
                ArrayList(this)
            }
        }
    }
}
