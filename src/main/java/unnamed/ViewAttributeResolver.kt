/*
 * Returns the attribute-to-source resource map the View reports through
 * getAttributeSourceResourceMap.
 */
package unnamed

import android.view.View

object ViewAttributeResolver {

    fun getAttributeResourceMap(view: View): Map<Int, Int> {
        return view.getAttributeSourceResourceMap()
    }

}
