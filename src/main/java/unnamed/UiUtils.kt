package unnamed

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object UiUtils {
    /** The colour resource as the fragment's theme resolves it. */
    fun color(fragment: Fragment, @ColorRes res: Int): Int = ContextCompat.getColor(fragment.requireContext(), res)
}
