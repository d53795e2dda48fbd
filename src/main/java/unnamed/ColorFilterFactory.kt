package unnamed

import android.graphics.BlendModeColorFilter

object ColorFilterFactory {
    /**
     * color is a packed Long turned into an ARGB int; blendMode is an integer code mapped to a
     * blend mode.
     */
    fun createColorFilter(color: Long, blendMode: Int): BlendModeColorFilter {
        return BlendModeColorFilter(ColorConversions.toArgb(color), BlendModeMapper.toBlendMode(blendMode))
    }
}
