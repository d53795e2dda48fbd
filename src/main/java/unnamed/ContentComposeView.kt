/*
 * Hosts Compose content inside a classic Android view. setContent stores the lambda in observable
 * state and Content reads it, so passing a new lambda recomposes the view. A composition is
 * created on attach only after setContent has been called, or straight away if the view is already
 * attached.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

class ContentComposeView(context: Context) : AbstractComposeView(context, null, 0) {
    private var showAlertDialog by mutableStateOf<(@Composable () -> Unit)?>(null)
    var shouldCreateComposition = false

    override fun getAccessibilityClassName(): CharSequence {
        return ContentComposeView::class.java.name
    }

    @Composable
    override fun Content() {
        showAlertDialog?.invoke()
    }

    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition

    fun setContent(content: @Composable () -> Unit) {
        // The flag is set before the content so that a later attach also creates the composition.
        shouldCreateComposition = true
        showAlertDialog = content
        if (isAttachedToWindow) {
            if (isAttachedToWindow) {
                createComposition()
            } else {
                throw IllegalStateException(
                    "createComposition requires either a parent reference or the View to " +
                            "be attachedto a window. Attach the View or call setParentCompositionReference."
                )
            }
        }
    }
}
