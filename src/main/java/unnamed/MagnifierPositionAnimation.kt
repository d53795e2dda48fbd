/*
 * Suspending block that animates animatable toward x73(position): invoke and i each build a fresh
 * instance, and l runs a two-state machine that starts the sa.c call at label 0 and finishes at
 * label 1.
 */
package unnamed

@jn0(
    c = "androidx.compose.foundation.text.selection.SelectionMagnifierKt\$rememberAnimatedMagnifierPosition\$1\$2\$emit\$2",
    f = "SelectionMagnifier.kt",
    l = [102],
    m = "invokeSuspend"
)
class MagnifierPositionAnimation(
    val animatable: sa<x73, lb>,
    val position: Long,
    continuation: lf0<*>?
) : vt4(2, continuation as lf0<Any?>?), wm1<ph0, lf0<q95>, Any?> {

    var label = 0

    override fun invoke(p1: ph0, p2: lf0<q95>): Any? {
        val next = MagnifierPositionAnimation(animatable, position, p2)
        val result = next.l(q95.a)
        return result
    }

    override fun l(obj: Any?): Any? {
        val rh = rh0.COROUTINE_SUSPENDED
        val e = label
        // Label 1 means sa.c suspended earlier and has now resumed; any label other than 0 or 1
        // throws IllegalStateException.
        if (e != 0) {
            if (e != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            al2.x(obj)
        } else {
            al2.x(obj)
            // The label advances before sa.c is called, so a later resume lands in the label 1
            // branch instead of starting the animation again.
            this.label = 1

            val next = x73(position)
            // When sa.c returns COROUTINE_SUSPENDED, that marker is passed up; otherwise the call
            // finished at once and l returns q95.a.
            if (sa.c(
                    this.animatable,
                    next,
                    eb4.d,
                    null,
                    this,
                    12
                ) == rh
            ) return rh

        }
        return q95.a

    }

    override fun i(obj: Any?, completion: lf0<*>): lf0<q95> {
        val next = MagnifierPositionAnimation(animatable, position, completion)
        return next as lf0<q95>
    }

}
