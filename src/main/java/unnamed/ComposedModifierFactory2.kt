/*
 * Builds a modifier inside composition. It reads the vb0.j_2 local and attaches it to hy2.a.a
 * through ScopeUtils.withScope. It then hands that, with f32.a_5 and ug1(interactionSource,
 * enabled), to wa0.a, calling w7.c first and composer.E last.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ComposedModifierFactory2(
    @JvmField val enabled: Boolean,
    @JvmField val interactionSource: j03
) : Lambda<hy2>(3), xm1<hy2, xa0, Int, hy2> {
    override fun L(modifier: hy2, composer: xa0, changed: Int): hy2 {
        w7.c(changed, modifier, "\$this\$composed", composer, -618949501)
        val localValue = composer.O(vb0.j_2) as w22
        val scoped = ScopeUtils.withScope(hy2.a.a, vg1(localValue))
        val result = wa0.a(scoped, f32.a_5, ug1(interactionSource, enabled))
        composer.E()
        return result
    }
}
