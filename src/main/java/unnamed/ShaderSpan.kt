/*
 * A text span that sets the paint's shader from the provider only when its own shader field is
 * non-null. Whenever the paint is non-null, it also applies its text size by calling H.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class ShaderSpan(private val provider: uf4, private val textSize: Float): CharacterStyle(),
    UpdateAppearance {

    var shader: xh4? = null
    override fun updateDrawState(textPaint: TextPaint?) {
        textPaint?.let { paint ->
            if (shader != null) {
                paint.shader = provider.b()
            }
            paint.H(textSize)
        }
    }
}
