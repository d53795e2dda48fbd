package unnamed

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment

/**
 * Draws the app's logo, scaled by scaleFactor.
 */
interface LogoProvider {
    fun createDrawable(scaleFactor: Float = 1f): Drawable
}

/**
 * The fragment's activity, which draws the logo.
 */
fun Fragment.drawableProviderOf(): LogoProvider = requireActivity() as LogoProvider
