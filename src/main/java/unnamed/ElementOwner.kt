/*
 * A modifier element that exposes the FocusRequester it owns.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

interface ElementOwner : Modifier.Element {
    val ownedElement: FocusRequester
}
