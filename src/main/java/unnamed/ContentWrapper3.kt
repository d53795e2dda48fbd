/*
 * Stacks an optional composable above the content in a full-size column and gives content equal
 * padding of value dp on every side.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ContentWrapper3(
    sup: (@Composable () -> Unit)?,
    content: @Composable (PaddingValues) -> Unit,
    value: Float
) {
    Column(Modifier.fillMaxSize()) {
        sup?.invoke()
        content(PaddingValues(value.dp))
    }
}
