/*
 * Builds a platform BlendModeColorFilter from a packed Compose color Long, which is converted to
 * ARGB, and an integer blend mode mapped by BlendModeMapper.
 */
package unnamed

import android.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

object ColorFilterFactory {
    fun createColorFilter(color: Long, blendMode: Int): BlendModeColorFilter {
        return BlendModeColorFilter(Color(color.toULong()).toArgb(), BlendModeMapper.toBlendMode(blendMode))
    }
}
