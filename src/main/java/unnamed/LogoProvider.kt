package unnamed

import androidx.fragment.app.Fragment

/**
 * The activity draws the app's logo: the same thing as [DrawableProvider].
 */
typealias LogoProvider = DrawableProvider

/**
 * The fragment's activity, which draws the logo.
 */
fun Fragment.drawableProviderOf(): DrawableProvider = requireActivity() as DrawableProvider
