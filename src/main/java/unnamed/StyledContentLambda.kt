/*
 * Builds a scaffold from two composable lambdas that share one integer state, remembered across
 * recompositions and starting at 0. The first lambda gets that state and the card array, and the
 * second gets the mod and title strings, the card array and the same state object.
 */
package unnamed

internal class StyledContentLambda(
    val card: Array<Any?>,
    val mod: String,
    val title: String
) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            // The remember lookup sits in its own replaceable group, so its slot keeps the same
            // position from one composition to the next.
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            // The slot holds the empty marker only the first time, so the state is created once
            // and then reused on every later recomposition.
            if (remembered === UiComposer.empty) {
                remembered = ComposeRuntime.mutableStateOf(0)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            // The cast holds because the only value this group stores is the state created above.
            @Suppress("UNCHECKED_CAST")
            val state = remembered as MutableValue<Int>
            Scaffolds.scaffold(
                null,
                null,
                null,
                null,
                null,
                ComposeRuntime.composableLambda(
                    composer,
                    2137630662,
                    StyledContentActionLambda(state, card)
                ) as Function2<*, *, *>,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                0L,
                ComposeRuntime.composableLambda(
                    composer,
                    -1578412612,
                    StyledContentBodyLambda(
                        mod,
                        title,
                        card,
                        state
                    )
                ) as Function3<*, *, *, *>,
                composer,
                196608,
                12582912,
                131039
            )
        }
    }
}
