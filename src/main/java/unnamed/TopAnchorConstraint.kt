package unnamed

/**
 * Calls zg.h with the scope, its c anchor, hx1.a(4) and zc0.a.d.
 */
object TopAnchorConstraint : Function1<yc0, Unit> {
    override fun invoke(scope: yc0) {
        val topAnchor = scope.c

        val nextAnchor = zc0.a.d
        zg.h(scope, topAnchor, hx1.a(4), nextAnchor)
    }
}
