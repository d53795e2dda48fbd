/*
 * Stores an enabled flag, a variant number and five composable slots, one of which takes an mg3
 * argument. Content passes all of them unchanged to ComposeContent, so the values fixed at
 * construction decide every call.
 */
package unnamed

import androidx.compose.runtime.Composable

class ComposeContentWrapper(
    private val enabled: Boolean,
    private val variant: Int,
    private val leadingContent: @Composable (() -> Unit),
    private val titleContent: @Composable ((mg3) -> Unit),
    private val subtitleContent: @Composable (() -> Unit),
    private val actionsContent: @Composable (() -> Unit),
    private val trailingContent: @Composable (() -> Unit)
) {

    @Composable
    fun Content() {
        ComposeContent(
            enabled = enabled,
            variant = variant,
            leadingContent = leadingContent,
            titleContent = titleContent,
            subtitleContent = subtitleContent,
            actionsContent = actionsContent,
            trailingContent = trailingContent
        )
    }
}
