package unnamed

class DrawWithCacheLambda(val color: Color) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        // half of the smaller side of the drawing area
        val radius = scope.size.minDimension / 2.0F
        val circle = createCircleCache(scope, radius)
        // SrcIn keeps the circle's shape and alpha but paints it in color.
        val colorFilter = ColorFilter.tint(color, BlendMode.SrcIn)
        return scope.onDrawBehind(TintedCircleDrawer(radius, circle, colorFilter))
    }
}
