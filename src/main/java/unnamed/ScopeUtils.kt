/*
 * withScope adds scope modifiers. bindSnapshotObserver refreshes a target's properties in three
 * steps: it resets them to yf1.c, lets target.j write into them under the owner's snapshot
 * observer, and then picks fg1.a or fg1.d from the resulting k.a flag.
 */
package unnamed

object ScopeUtils {
    @JvmField
    val SHARED_PROVIDER: xv3<xf1> = jk2.g { null }

    @JvmStatic
    fun withScope(modifier: hy2, scope: (uf1) -> Unit): hy2 =
        modifier.Q(xf1(scope))

    @JvmStatic
    fun bindSnapshotObserver(target: nf1) {
        // A target whose m is null is left untouched.
        val node = target.m
        if (node != null) {
            val properties = target.k
            properties.a = true
            val defaultValue = yf1.c
            properties.b(defaultValue)
            properties.c = defaultValue
            properties.d = defaultValue
            properties.e = defaultValue
            properties.f = defaultValue
            properties.g = defaultValue
            properties.h = defaultValue
            properties.i = defaultValue

            val owner = node.f.g_2
            val ownerSnapshotObserver = owner?.getSnapshotObserver()
            // With no owner this block never runs, so k.a keeps the true set above and fg1.a is
            // chosen.
            ownerSnapshotObserver?.d(target, nf1.r) {
                val element = target.j
                if (element != null) {
                    element.b(target.k)
                }
            }

            if (target.k.a) {
                fg1.a(target)
            } else fg1.d(target)
        }
    }
}
