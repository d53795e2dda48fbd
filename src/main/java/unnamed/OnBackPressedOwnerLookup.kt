/*
 * Returns the OnBackPressedDispatcherOwner stored in the view's tag under
 * view_tree_on_back_pressed_dispatcher_owner, or null when that tag is missing or holds another
 * type.
 */
package unnamed

import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import telsanix.all.R

internal val OnBackPressedOwnerLookup: (View) -> OnBackPressedDispatcherOwner? = { view ->
    val tagValue = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
    tagValue as? OnBackPressedDispatcherOwner
}
