package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ContentWrapper3(
    sup: (@Composable () -> Unit)?,
    content: @Composable (InnerPadding) -> Unit,
    value: Float
) {
    Column(Modifier.fillSize()) {
        // When sup is given, it sits above the content in the column.
        sup?.invoke()
        content(innerPadding(value))
    }
}
