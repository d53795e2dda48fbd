/*
 * Acts as a fold predicate over modifier elements. Once the flag passed in is true, the result
 * stays true.
 */
package unnamed

import androidx.compose.ui.Modifier

class ModifierFilter(val set: ModifierList<Pair<LayoutWrapper, TrackedModifier>>?) :
    Function2<Modifier.Element, Boolean, Boolean> {
    override fun invoke(el: Modifier.Element, q: Boolean): Boolean {
        if (q) return true
        // Otherwise only a TrackedModifier can pass, and only when no pair in the list holds it as
        // its second value. A null list counts as having no match.
        if (el !is TrackedModifier) return false
        val id = el
        val found = set?.let {
            (0 until it.size).any { j -> id == (it.content[j] as Pair<*, *>).second }
        } ?: false
        return !found
    }
}
