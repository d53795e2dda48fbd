/*
 * Forwards each call unchanged to the ViewStructure method of the same name, so callers reach them
 * through one object.
 */
package unnamed

import android.view.ViewStructure

object ViewStructureHelper {
    fun setDimens(structure: ViewStructure, left: Int, top: Int, scrollX: Int, scrollY: Int, width: Int, height: Int) {
        structure.setDimens(left, top, scrollX, scrollY, width, height)
    }

    fun setId(structure: ViewStructure, id: Int, packageName: String?, typeName: String?, entryName: String?) {
        structure.setId(id, packageName, typeName, entryName)
    }

    fun newChild(structure: ViewStructure, index: Int): ViewStructure {
        return structure.newChild(index)
    }

    /**
     * Returns the index of the first child added by this call, for use with newChild.
     */
    fun addChildCount(structure: ViewStructure, count: Int): Int {
        return structure.addChildCount(count)
    }
}
