package unnamed

import android.view.View

/**
 * Animates a view's vertical translation; the target may be gone (null) while the animation runs.
 */
interface TranslationAnimator {
    fun targetView(): View?
}
