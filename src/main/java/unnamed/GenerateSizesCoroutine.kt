/*
 * Sets min and max bounds on DefaultTextSizesProvider, then asks it to generate sizes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.generateSizes(min: Float, max: Float) {
    DefaultTextSizesProvider.generateSizesMin = min
    DefaultTextSizesProvider.generateSizesMax = max
    DefaultTextSizesProvider.generateSizes()
}
