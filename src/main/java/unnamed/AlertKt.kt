/*
 * Shows a modal alert whose card scales in from nothing over a backdrop that fades in from
 * transparent. Alert owns two animations: it starts them in an effect and reverses them before
 * calling the caller's dismissal. AlertBody draws from the current animated values and handles
 * backdrop clicks. AlertTextButton renders each optional action as an equal-width button.
 */
package unnamed

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

@Composable
internal fun Alert(
    modifier: Modifier = Modifier,
    message: String,
    onDismiss: () -> Unit,
) {
    // The scope is tied to this composition, so a dismissal still animating is cancelled, and
    // onDismiss is skipped, if Alert leaves composition.
    val scope = rememberCoroutineScope()

    // Remembered so recompositions on each animation frame keep the same running animation;
    // starting at 0 means the card is drawn at zero scale until the effect below starts it.
    val floatAnimation = remember { Animatable(0f) }
    val colorAnimation = remember { Animatable(Color.Transparent) }

    // Plays the appearance animations backwards, then reports the dismissal.
    val onDialogDismiss: () -> Unit = {
        scope.launch {
            // Both reverse animations run concurrently, and awaitAll holds onDismiss back until
            // the scale is 0 and the color is transparent.
            listOf(
                async { floatAnimation.animateTo(0f) },
                async { colorAnimation.animateTo(Color.Transparent) },
            ).awaitAll()
            onDismiss()
        }
    }

    // Reading both animated values here makes Alert recompose on every frame; the same dismissal
    // lambda serves the backdrop and the action buttons, and dismissable keeps its default of
    // true.
    AlertBody(
        modifier = modifier,
        message = message,
        onDismiss = onDialogDismiss,
        backgroundColor = colorAnimation.value,
        scale = floatAnimation.value,
        actions = AlertActions(onDialogDismiss),
    )

    // Keyed on message, so it runs on first composition and again whenever the message changes.
    LaunchedEffect(message) {
        listOf(
            async { floatAnimation.animateTo(1f) },
            async { colorAnimation.animateTo(Color(0x66000000)) },
        ).awaitAll()
    }
}

/**
 * Stateless: the caller supplies the backdrop color and card scale, so it can be shown without
 * animation.
 */
@Composable
internal fun AlertBody(
    modifier: Modifier = Modifier,
    message: String,
    onDismiss: () -> Unit,
    backgroundColor: Color,
    scale: Float,
    dismissable: Boolean = true,
    actions: AlertActions? = null,
) {
    // A click on the backdrop dismisses the alert only when it is dismissable.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .background(backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember(dismissable, onDismiss) { { if (dismissable) onDismiss() } },
            ),
    ) {
        // The scale modifier only changes drawing, so at scale 0 the card is invisible but still
        // measured; IntrinsicSize.Max sizes it to its widest content.
        Surface(
            modifier = Modifier
                .padding(24.dp)
                .width(IntrinsicSize.Max)
                .scale(scale),
            shape = RoundedCornerShape(16.dp),
            color = SurfaceColor,
            contentColor = contentColorFor(SurfaceColor),
            elevation = 1.dp,
        ) {
            Column {
                val style = textStyle(null, TextFont.Default, false)
                Text(
                    text = message,
                    modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp),
                    style = style,
                )
                if (actions != null) {
                    // Inside a Row, each button's weight(1f) splits the card width equally between
                    // the buttons shown.
                    Row {
                        // A button appears only when both its label and its action are non-null;
                        // with neither, the Row is empty.
                        if (actions.title != null && actions.titleAction != null) {
                            AlertTextButton(
                                label = actions.title,
                                onClick = actions.titleAction,
                            )
                        }
                        if (actions.text != null && actions.textAction != null) {
                            // Unlike the first button, this one overrides the default ButtonColor.
                            AlertTextButton(
                                label = actions.text,
                                onClick = actions.textAction,
                                color = Color(0xFFE53935),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * A RowScope extension because it uses weight, so it can only be called inside a Row.
 */
@Composable
internal fun RowScope.AlertTextButton(
    label: String = "Test",
    onClick: () -> Unit = {},
    color: Color = ButtonColor,
) {
    val style = textStyle(null, TextFont.Default, false)
    // Background comes before padding, so the color fills the padded area; clickable has no
    // indication, so presses show no ripple.
    Text(
        text = label,
        modifier = Modifier
            .background(color)
            .padding(vertical = 8.dp)
            .weight(1f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        textAlign = TextAlign.Center,
        style = style,
    )
}
