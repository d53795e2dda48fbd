/*
 * Composable that wraps currentIndex and steps in ps3 and passes them to zc1.a with ma0.b.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable()
fun IndexedIconContent(
    currentIndex: v03<Int>,
    steps: Array<Any>
) {
    zc1.a(ma0.b, ps3(currentIndex, steps))
}
