package unnamed

import com.calrarex.main.MainFragment

/** Each layout of the top gradient keeps it sized to the controls above the map. */
class TopGradientLayoutCallback(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        val gradient = fragment.rootBinding.topGradient
        val height = fragment.mainBinding.topControls.bottom * 2
        if (height > 0 && gradient.layoutParams.height != height) {
            gradient.layoutParams = gradient.layoutParams.apply { this.height = height }
        }
    }
}
