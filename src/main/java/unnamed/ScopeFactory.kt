/*
 * Builds a Composition as a RecomposerScope from the parent context and applier.
 */
package unnamed

object ScopeFactory {
    val sentinel = Any()

    fun createNode(applier: NodeApplier<*>, parent: CompositionContext): Composition {
        return RecomposerScope(parent, applier)
    }
}
