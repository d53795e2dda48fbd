/*
 * Composable that builds a modifier chain from the given modifier: gi4.f, then a ki4 element built
 * with minHeight, then ow3.h with a block that reads realHeight. It passes the chain, brush,
 * gradient bounds and height to qt4.a, which shows the content inside a Column.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun RequiredHeightContent(
    modifier: Modifier2,
    minHeight: Float,
    realHeight: v03<Float>,
    brush: bg4,
    gradientStart: Long,
    gradientEnd: Long,
    height: Float,
    content: @Composable ColumnScope.() -> Unit
) {
    val kModifier = gi4.f(modifier)
    val kModifier2 = kModifier.Q(ki4(0f, minHeight, 0f, Float.NaN, false, 5))
    // realHeight.value is read inside the lambda, so it is taken each time ow3.h calls it rather
    // than once here.
    val kModifier3 = ow3.h(kModifier2) { realHeight.value }
    qt4.a(kModifier3, brush, gradientStart, gradientEnd, null, height) {
        Column(content = content)
    }
}
