/*
 * A dimmed full-size Box lies under a rounded Surface anchored to the bottom at 80% of the height.
 * Inside it, a classic TextView is hosted through AndroidView and shows the HTML parsed by
 * HtmlCompat, with tappable links.
 */
package unnamed

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

/**
 * [html] in a sheet over the bottom of the screen, on a dimmed backdrop; a tap on the backdrop or
 * Back calls [onDismiss].
 */
@Composable
fun HtmlBottomSheet(modifier: Modifier = Modifier, html: String?, onDismiss: () -> Unit) {
    // While this composable is in composition, system Back goes to onDismiss instead of leaving
    // the screen.
    BackHandler(onBack = onDismiss)
    // The backdrop is black at alpha 0x99, about 60%. Its click has no indication, so a dismissing
    // tap shows no ripple.
    Box(
        modifier = modifier
            .background(Color(0x99000000))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onDismiss),
    ) {
        // The Surface's empty, indication-free clickable consumes taps on the sheet, so they never
        // reach the backdrop's click and close it.
        Surface(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .fillMaxHeight(0.8f)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        ) {
            // The factory runs once, and the LinkMovementMethod it sets makes links respond to
            // taps. The update reparses the HTML on each recomposition, with null shown as empty
            // text. verticalScroll lets text taller than the sheet scroll.
            AndroidView(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                factory = { context -> TextView(context).apply { movementMethod = LinkMovementMethod.getInstance() } },
                update = { it.text = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT) },
            )
        }
    }
}
