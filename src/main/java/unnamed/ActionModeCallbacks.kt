package unnamed

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

/**
 * The text toolbar's side of a floating action mode: builds and updates its menu, handles item
 * clicks, and gives the bounds of the content the toolbar floats over.
 */
interface ActionModeCallbacks {
    /** Run when the action mode goes away; null when nothing needs to happen then. */
    val onDestroy: (() -> Unit)?

    val contentRect: Rect

    fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean

    fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean

    fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean
}
