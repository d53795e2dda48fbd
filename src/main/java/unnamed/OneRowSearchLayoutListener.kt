/*
 * Waits for a global layout so the gradient view's height is known, then installs the touch
 * listener with that margin. It unregisters itself, so the setup runs only once.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment.IndexHolder

class OneRowSearchLayoutListener(
    private val view : View,
    private val fragment: OneRowSearchFragment,
    private val listener: IndexHolder,
    private val actions : SearchActions
) : ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        // The margin is topMarginOf's result plus the view's height. For example, 40 + 120 = 160
        // px down from the parent's top.
        val margin = topMarginOf(fragment.binding.alphaGradientBottom) + fragment.binding.alphaGradientBottom.height

        fragment.binding.touchArea.setOnTouchListener(OneRowSearchTouchListener(
            actions,
            listener,
            fragment,
            margin
        ))

        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
