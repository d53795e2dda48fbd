/*
 * Animates a color for a modifier. The color lambda is read through derived state, and an effect
 * launched once animates an Animatable toward each new value. content builds the modifier from a
 * lambda that reads the animated value.
 */
package unnamed

import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

fun Modifier.animateColor(
    color: () -> Color,
    content: (() -> Color) -> Modifier
): Modifier = composed {
    val targetColor = remember { derivedStateOf(color) }

    val animatable = remember {
        // The converter takes the color space of the first color.
        Animatable(targetColor.value, Color.VectorConverter(targetColor.value.colorSpace))
    }

    LaunchedEffect(Unit) {
        snapshotFlow { targetColor.value }.collect { animatable.animateTo(it) }
    }

    val animatedColor = animatable.asState()
    content { animatedColor.value }
}
