/*
 * Builds a focus-aware modifier inside a composition by calling the Composer directly. Across
 * recompositions it remembers a coroutine job, two nullable states, a Boolean content flag, a
 * focus requester registry and a view requester. It registers two disposable effects tied to
 * hostState and enabled. When enabled is true it chains semantics, a visibility callback,
 * requester tracking, an optional expandable box and a focus change handler into one modifier;
 * otherwise it returns the plain Modifier.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

class ExpandableBoxFactory(
    val hostState: HostState?,
    val enabled: Boolean,
) : (Modifier, Composer, Int) -> Modifier {

    override fun invoke(
        receiver: Modifier,
        composer: Composer,
        changed: Int,
    ): Modifier {
        // Every startReplaceableGroup is matched by an endReplaceableGroup in the same nesting
        // order. This outer group is closed just before the return on both branches.
        composer.startReplaceableGroup(1871352361)

        // coroutine scope that lives as long as this composition
        composer.startReplaceableGroup(773894976)
        // Each remember block uses the same pattern: it reads the slot, and if the slot is
        // Composer.Empty (first composition) it creates the object and stores it, so later
        // recompositions reuse the same instance.
        composer.startReplaceableGroup(-492369756)
        var rememberedCallback = composer.rememberedValue()
        if (rememberedCallback == Composer.Empty) {
            rememberedCallback = CoroutineCancelCallback(compositionCoroutineScope(composer))
            composer.updateRememberedValue(rememberedCallback)
        }
        composer.endReplaceableGroup()
        // The callback object stays in the slot table, and only its job is passed on to
        // EnabledEffect and FocusChangeHandler.
        val job = (rememberedCallback as CoroutineCancelCallback).job
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-492369756)
        var rememberedFilled = composer.rememberedValue()
        if (rememberedFilled == Composer.Empty) {
            rememberedFilled = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(rememberedFilled)
        }
        composer.endReplaceableGroup()
        // This state starts as null, and the same state object is handed to HostStateEffect,
        // EnabledEffect and FocusChangeHandler.
        val wasFilledWithContent = rememberedFilled as MutableState<Any?>

        composer.startReplaceableGroup(-492369756)
        var rememberedVisible = composer.rememberedValue()
        if (rememberedVisible == Composer.Empty) {
            rememberedVisible = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(rememberedVisible)
        }
        composer.endReplaceableGroup()
        // This state starts as null and is shared between ContentVisibilityCallback and
        // FocusChangeHandler.
        val wasContentVisible = rememberedVisible as MutableState<Any?>

        composer.startReplaceableGroup(-492369756)
        var rememberedContent = composer.rememberedValue()
        if (rememberedContent == Composer.Empty) {
            rememberedContent = mutableStateOf(false)
            composer.updateRememberedValue(rememberedContent)
        }
        composer.endReplaceableGroup()
        // This flag starts false. While it is true, the remembered ExpandableBoxContent joins the
        // chain, and FocusSemantics and FocusChangeHandler both get this state.
        val content = rememberedContent as MutableState<Boolean>

        composer.startReplaceableGroup(-492369756)
        var rememberedRegistry = composer.rememberedValue()
        if (rememberedRegistry == Composer.Empty) {
            rememberedRegistry = FocusRequesterRegistry()
            composer.updateRememberedValue(rememberedRegistry)
        }
        composer.endReplaceableGroup()
        val focusRequesterRegistry = rememberedRegistry as FocusRequesterRegistry

        composer.startReplaceableGroup(-492369756)
        var rememberedRequester = composer.rememberedValue()
        if (rememberedRequester == Composer.Empty) {
            rememberedRequester = ViewRequesterImpl()
            composer.updateRememberedValue(rememberedRequester)
        }
        composer.endReplaceableGroup()
        val brirq = rememberedRequester as ViewRequester

        // Both effects receive the remembered states rather than fresh ones, so they act on values
        // that survive recomposition.
        disposableEffect(hostState, HostStateEffect(wasFilledWithContent, hostState), composer)
        disposableEffect(enabled, EnabledEffect(enabled, job, wasFilledWithContent, hostState), composer)

        // The remember blocks and effects above run whether or not enabled is true, so the slot
        // layout before this branch is the same in both cases.
        val modifier = if (enabled) {
            val modifierWithExpandableBox = if (content.value) {
                // This group is entered only while content.value is true, so the box instance is
                // created the first time the group runs and is then reused from its slot.
                composer.startReplaceableGroup(-492369756)
                var rememberedBox = composer.rememberedValue()
                if (rememberedBox == Composer.Empty) {
                    rememberedBox = ExpandableBoxContent()
                    composer.updateRememberedValue(rememberedBox)
                }
                composer.endReplaceableGroup()
                rememberedBox as Modifier
            } else {
                Modifier
            }
            val semanticsModifier = withSemantics(
                Modifier,
                false,
                FocusSemantics(content, focusRequesterRegistry),
            )
            val visibilityCallback = ContentVisibilityCallback(wasContentVisible)
            // The chain is built from the inside out: semantics with the visibility callback, then
            // the view requester, then requester tracking, then the optional box. onFocusChange
            // wraps all of it.
            val focusModifier = onFocusChange(
                trackFocusRequesters(
                    withViewRequester(
                        ModifierDebug.attach(semanticsModifier, CallbackModifier(visibilityCallback)),
                        brirq,
                    ),
                    focusRequesterRegistry,
                ).then(modifierWithExpandableBox),
                FocusChangeHandler(job, content, brirq, wasContentVisible, wasFilledWithContent, hostState),
            )
            composedWith(focusModifier, ModifierDebug.NO_INFO, FocusTargetFactory)
        } else {
            Modifier
        }
        composer.endReplaceableGroup()
        return modifier
    }

    companion object {
        @JvmStatic
        fun readFlag(state: MutableState<Boolean>): Boolean = state.value
    }
}
