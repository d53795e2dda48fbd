package unnamed

import androidx.compose.ui.Modifier

internal class ClearStaleNodeLambda(
    private val owner: ModifierChain,
) : (Unit, Modifier.Element) -> Unit {
    override fun invoke(unit: Unit, mod: Modifier.Element) {
        val list = owner.modifierList
        // The last node in the list that holds this element and is not yet stale
        val mNode = list.lastOrNull { it.element === mod && !it.stale }
        // At most one node is marked per call; with no match nothing changes.
        if (mNode != null) {
            mNode.stale = true
        }
    }
}
