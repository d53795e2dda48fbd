/*
 * Draw callback that puts Unit into its sink on every draw.
 */
package unnamed

class DrawBehindLambda(val onDraw: ValueSink<Unit>) : (DrawingScope) -> Unit {
    override fun invoke(scope: DrawingScope) {
        onDraw.put(Unit)
    }
}
