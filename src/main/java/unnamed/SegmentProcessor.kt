/*
 * Declares a layout contract over Compose measurement types imported under other names. Four
 * methods map a scope, children and a size to an Int, and createSample measures children into a
 * result.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable as MediaItem
import androidx.compose.ui.layout.IntrinsicMeasureScope as MediaContext
import androidx.compose.ui.layout.Measurable as Sample
import androidx.compose.ui.layout.MeasureResult as SampleResult
import androidx.compose.ui.layout.MeasureScope as SampleSource

interface SegmentProcessor {
    fun measureSize(context: MediaContext, items: List<MediaItem>, size: Int): Int

    fun layoutSize(context: MediaContext, items: List<MediaItem>, size: Int): Int

    /**
     * This is the only method taking measurables rather than intrinsic ones, so only it can
     * measure children and return a layout result.
     */
    fun createSample(source: SampleSource, samples: List<Sample>, position: Long): SampleResult

    fun placeSize(context: MediaContext, items: List<MediaItem>, size: Int): Int

    fun drawSize(context: MediaContext, items: List<MediaItem>, size: Int): Int
}
