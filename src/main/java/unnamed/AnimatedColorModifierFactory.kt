/*
 * Builds a modifier within a composition by remembering one size state, deriving a horizontal
 * padding and a width fraction from it, and chaining AnimatedColorModifier after the given
 * modifier. The remembered MutableState<c42> persists across recompositions and is shared by both
 * calculations, while density comes from LocalDensity.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

class AnimatedColorModifierFactory(private val state: AnimatedColorState) : (Modifier, Composer, Int) -> Modifier {

    @OptIn(InternalComposeApi::class)
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(1980580247)
        val density = composer.consume(LocalDensity)

        // Size state kept across recompositions
        composer.startReplaceableGroup(-492369756)
        var remembered = composer.rememberedValue()
        // Composer.Empty means nothing is remembered yet, so the state is created once with
        // c42(0L) and stored, and later calls reuse it.
        if (remembered == Composer.Empty) {
            remembered = mutableStateOf(c42(0L))
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val bgSize = remembered as MutableState<c42>

        val xPadding = XPaddingCalculation(state, bgSize)
        val widthFraction = WidthFractionCalculation(density, bgSize)

        val result = modifier.then(AnimatedColorModifier(xPadding, widthFraction))
        // Closes the group opened at the start, since start and end calls must pair up.
        composer.endReplaceableGroup()
        return result
    }
}
