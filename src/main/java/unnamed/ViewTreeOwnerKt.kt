/*
 * Stores a SavedStateRegistryOwner as a view tag and finds it by walking from a view up through
 * its View parents, returning the nearest one.
 */
package unnamed

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import telsanix.all.R

fun View.findViewTreeSavedStateOwner(): SavedStateRegistryOwner? {
    return generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner }
        .firstOrNull()
}

fun View.setViewTreeSavedStateOwner(owner: SavedStateRegistryOwner) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
