/*
 * Holds two shared spacing sizes, 8 dp and 56 dp.
 */
package unnamed

import androidx.compose.ui.unit.dp

object Spacing {
    val smallSpacing = 8.dp
    val largeSpacing = 56.dp
}
