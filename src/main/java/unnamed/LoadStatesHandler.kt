/*
 * Callback that forwards the j80's a value to appendStates and its c value to prependStates, both
 * through C.
 */
package unnamed

class LoadStatesHandler(
    val appendStates: wb2,
    val prependStates: wb2
) : kb2(1), im1<j80, q95> {
    override fun invoke(loadStates: j80): q95 {
        appendStates.C(loadStates.a)
        prependStates.C(loadStates.c)
        return q95.a
    }
}
