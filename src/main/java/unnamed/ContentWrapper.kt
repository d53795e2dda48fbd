/*
 * Composable lambda that passes the painter state's current x and y to the wrapped content, or
 * skips its group when the changed flags allow skipping.
 */
package unnamed

class ContentWrapper(val content: Function4<Float, Float, Composer, Int, Unit>, val state: AnimatedPainter) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content.invoke(state.painterState.x, state.painterState.y, composer, 0)
        }
    }
}
