/*
 * Fold step that threads a layout provider through modifier elements. It registers local keys and
 * wraps layout nodes around the running provider. A local change is first given a
 * PropertiesModifier wrapper, which is registered and wrapped before the element's own kinds are
 * handled.
 */
package unnamed

class ModifierChainReducer(val chain: ModifierChain, val modifiers: ModifierList<ModifierEntry>) : Function2<ModifierLastProvider, Modifier2.ModifierElement, Any> {

    override fun invoke(lastProvider: ModifierLastProvider, mod: Modifier2.ModifierElement): Any {
        var last = lastProvider
        if (mod is ModifierLocalChange) {
            // Reuse the properties modifier that already wraps this change, if there is one
            var found: ModifierEntry? = null
            val size = modifiers.size
            if (size > 0) {
                val content = modifiers.content
                var i = 0
                // The do-while runs only when size is above zero. Matching is by identity of the
                // change, and the first matching entry wins.
                do {
                    val entry = content[i] as ModifierEntry
                    val element = entry.modifier
                    val properties = if (element is PropertiesModifier) element.properties else null
                    if (properties is ModifierLocalSource && properties.change === mod) {
                        found = entry
                        break
                    }
                } while (++i < size)
            }
            val key = found?.modifier as? PropertiesModifier ?: PropertiesModifier(ModifierLocalSource(mod))
            ModifierChain.addLocalKey(chain, key, last, modifiers)
            last = ModifierChain.wrapLayout(chain, key, last)
        }

        // An element may be of several kinds. Each check runs on its own, and these steps see the
        // provider already wrapped by the change step.
        if (mod is ModifierLocalKey) ModifierChain.addLocalKey(chain, mod, last, modifiers)
        return if (mod is ModifierLayoutNode) ModifierChain.wrapLayout(chain, mod, last) else last
    }
}
