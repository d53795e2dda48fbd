/*
 * A Compose modifier element that can be reset.
 */
package unnamed

import androidx.compose.ui.Modifier

interface Resettable : Modifier.Element {
    fun reset()
}
