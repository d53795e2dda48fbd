/*
 * Function object that sets the d flag of the t5's d() result to false and returns q95.a.
 */
package unnamed

object ClearChildFlag : kb2(1), im1<t5, q95> {
    override fun invoke(child: t5): q95 {
        val holder = child.d()
        holder.d = false
        return q95.a
    }
}
