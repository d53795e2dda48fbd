/*
 * Adapts an ActionModeCallbacks object to the platform's ActionMode.Callback2. It forwards
 * destroy, click and prepare calls to that object and reads the content rectangle from its
 * contentRect property.
 */
package unnamed

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

class ActionModeCallbackWrapper(val callback: ActionModeCallbacks) : ActionMode.Callback2() {
    override fun onDestroyActionMode(mode: ActionMode) {
        callback.onDestroy?.invoke()
    }

    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect?) {
        val rect = callback.contentRect
        // The float edges are truncated toward zero by toInt, so 10.9 becomes 10. A null outRect
        // is left unfilled.
        outRect?.set(
            rect.left.toInt(),
            rect.top.toInt(),
            rect.right.toInt(),
            rect.bottom.toInt(),
        )
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) =
        callback.onActionItemClicked(mode, item)

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        callback.onCreateActionMode(mode, menu)
        // Returns true whatever the callback does, so the action mode is always started.
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) =
        callback.onPrepareActionMode(mode, menu)
}
