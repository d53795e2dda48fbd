/*
 * One step of a mapping flow operator: L starts a fresh instance for each upstream value, which
 * applies transform to that value and hands the result to the collector's b, and either call may
 * suspend.
 */
package unnamed

@jn0(
    c = "kotlinx.coroutines.flow.FlowKt__MergeKt\$mapLatest\$1",
    f = "Merge.kt",
    l = [214, 214],
    m = "invokeSuspend"
)
class MapLatestSuspend(
    val transform: wm1<Any?, lf0<Any?>, Any?>,
    continuation: lf0<*>?
) : vt4(3, continuation as lf0<Any?>?), xm1<gd1<Any?>, Any?, lf0<q95>, Any?> {

    var label = 0
    var collector: gd1<Any?>? = null
    var value: Any? = null

    override fun l(obj: Any?): Any? {
        val rh = rh0.COROUTINE_SUSPENDED
        val e = label
        val target: gd1<Any?>
        if(e != 0) {
            // Label 1 resumes after transform suspended, so obj is the transformed value that
            // still has to be emitted.
            if(e == 1) {
                target = collector as gd1<Any?>
                al2.x(obj)
                return finish(target, obj, rh)
            } else if( e != 2) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            al2.x(obj)
            return q95.a
        }
        al2.x(obj)
        target = collector as gd1<Any?>
        val current = this.value
        val block = transform
        // The collector is kept in a field so that it is still available after a suspension inside
        // transform.
        collector = target
        label = 1
        val result = block.invoke(current, this)
        if(result == rh)
            return rh
        return finish(target, result, rh)
    }

    private fun finish(target: gd1<Any?>, obj: Any?, r: Any?): Any? {
        // Collector is cleared and label set to 2 before b runs, so a resume after emitting only
        // returns q95.a.
        collector = null
        label = 2
        if (target.b(obj, this) == r)
            return r
        return q95.a
    }

    override fun L(p1: gd1<Any?>, p2: Any?, p3: lf0<q95>): Any? {
        val next = MapLatestSuspend(transform, p3)
        next.collector = p1
        next.value = p2
        return next.l(q95.a)
    }
}
