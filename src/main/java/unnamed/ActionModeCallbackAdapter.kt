/*
 * Forwards each ActionMode.Callback event to the wrapped ActionModeCallbacks; destroy runs the
 * optional onDestroy only when it is set.
 */
package unnamed

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallbackAdapter(
    private val callback: ActionModeCallbacks
) : ActionMode.Callback {

    override fun onDestroyActionMode(mode: ActionMode) {
        callback.onDestroy?.invoke()
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return callback.onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        callback.onCreateActionMode(mode, menu)
        // Create ignores the callback's result and returns true, so the action mode always starts.
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return callback.onPrepareActionMode(mode, menu)
    }
}
