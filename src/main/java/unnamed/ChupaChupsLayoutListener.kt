/*
 * One-shot global layout listener that sets the fragment's chupaChups bottom margin to half its
 * height minus chupaChupsPaddingInternal.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import com.calrarex.custom_address.ClientCustomAddressFragment

class ChupaChupsLayoutListener(private val view: View, private val fragment: ClientCustomAddressFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.binding.chupaChups.apply {
            var chupaChupHeight: Int = height

            // A height of 200 with padding 20 gives a margin of 80. A height of 0 sets no margin,
            // and the listener is still removed.
            if (chupaChupHeight != 0) {
                chupaChupHeight /= 2
                chupaChupHeight -= chupaChupsPaddingInternal

                setBottomMargin(chupaChupHeight)
            }
        }

        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
