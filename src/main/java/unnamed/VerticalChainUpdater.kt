/*
 * Applies a vertical chain to a yo4 state: it fetches the chain entry at chainIndex as af5,
 * appends every constraint's a to its S, then sets U from chainStyle.a and calls c.
 */
package unnamed

import java.util.Collections

class VerticalChainUpdater(index: Int, constraints: Array<dd0>, style: m00) : kb2(1), im1<yo4, q95> {
    override fun invoke(state: yo4): q95 {
        val c = state.c(chainIndex, zo4.e.VERTICAL_CHAIN) as af5
        val envs = constraints.map { it.a }.toTypedArray()
        Collections.addAll(c.S, *envs)
        c.U = chainStyle.a
        c.c()
        if (chainStyle.b != null) {
            // constraints[0] is read only when b is set, so an empty array throws
            // ArrayIndexOutOfBoundsException only in that case.
            val constr = state.a(constraints[0].a)
            constr.f = chainStyle.b
        }
        return q95.a
    }

    val chainIndex = index
    val constraints: Array<dd0> = constraints
    val chainStyle = style
}
