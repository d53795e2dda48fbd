/*
 * Context element holding a scale made by ga.A(1.0f), keyed by az2.a.
 */
package unnamed

class ContextElement : az2 {
    val scale = ga.A(1.0f) as xi3

    override val key: gh0.b<*>
        get() = az2.a
}
