/*
 * Remembers a composition-bound coroutine scope and a state holding the interaction currently
 * started, then wires three pieces around them. These are a disposable effect given source, a
 * launched effect given enabled, and, only when enabled, a pointer-input handler. The companion
 * helpers keep start and end events paired. A start is emitted only when none is held, and an end
 * is emitted only for the held start, after which the state is cleared.
 */
package unnamed

/**
 * Composed modifier that reports interaction start and end events to [source] while [enabled].
 */
internal class StateTrackingModifier(
    val source: InteractionSource2,
    val enabled: Boolean
) : (Modifier2, Composer, Int) -> Modifier2 {

    override fun invoke(modifier: Modifier2, composer: Composer, flags: Int): Modifier2 {
        ComposedGroups.begin(flags, modifier, "\$this\$composed", composer, 1294013553)

        composer.startReplaceableGroup(773894976)
        composer.startReplaceableGroup(-492369756)
        // On first composition rememberedValue returns Composer.Empty, so the scope holder is
        // created and stored. Later recompositions get the same instance back.
        var value = composer.rememberedValue()
        val companion = Composer.Companion
        // Remembers a coroutine scope bound to the composition.
        if (value == companion.Empty) {
            val compositionScopedCoroutineScopeCanceller =
                CoroutineCancelCallback(Effects.createCompositionCoroutineScope(composer))
            composer.updateRememberedValue(compositionScopedCoroutineScopeCanceller)
            value = compositionScopedCoroutineScopeCanceller
        }
        composer.endReplaceableGroup()
        val coroutineScope = (value as CoroutineCancelCallback).job
        composer.endReplaceableGroup()

        // Remembers the state holding the currently started interaction.
        composer.startReplaceableGroup(-492369756)
        // Same remember pattern: the state starting at null is created once and reused on later
        // recompositions.
        var rememberedState = composer.rememberedValue()
        if (rememberedState == companion.Empty) {
            rememberedState = SnapshotStates.mutableStateOf(null)
            composer.updateRememberedValue(rememberedState)
        }
        composer.endReplaceableGroup()
        // Holds either null or the InteractionStart still waiting for its matching end.
        val pressInteractionRef = rememberedState as MutableValueState

        // The effect and the pointer handler share this state, so a start emitted through one can
        // be ended through the other.
        Effects.disposableEffect(source, InteractionDisposeEffect(pressInteractionRef, source), composer)
        Effects.launchedEffect(enabled, EnabledEffect(enabled, pressInteractionRef, source, null), composer)
        // When disabled, the result is the empty Modifier2.Companion, so no pointer handling is
        // attached.
        val modifier2 = if (enabled) {
            PointerInputs.pointerInput(
                Modifier2.Companion,
                source,
                InteractionPointerHandler(coroutineScope, source, pressInteractionRef, null)
            )
        } else {
            Modifier2.Companion
        }
        composer.endReplaceableGroup()
        return modifier2
    }

    companion object {
        suspend fun emitInteractionStart(interactionSource: InteractionSource2, pressInteractionRef: MutableValueState) {
            // Repeated start calls emit only once until an end clears the state.
            if (pressInteractionRef.getValue() == null) {
                val interaction = InteractionStart()
                interactionSource.emit(interaction)
                pressInteractionRef.setValue(interaction)
            }
        }

        /**
         * With nothing held, this emits nothing. Clearing the state after emitting lets the next
         * start emit again.
         */
        suspend fun emitInteractionEnd(pressInteractionRef: MutableValueState, interactionSource: InteractionSource2) {
            (pressInteractionRef.getValue() as InteractionStart?)?.let { currentValue ->
                interactionSource.emit(InteractionEnd(currentValue))
                pressInteractionRef.setValue(null)
            }
        }
    }
}
