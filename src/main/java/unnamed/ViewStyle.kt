package unnamed

import android.view.View
import com.calrarex.coremobile.dpToPx
import telsanix.all.R

/** How a clickable card of the main screen is drawn. */
sealed class ViewStyle {
    abstract fun applyTo(view: View)

    /** The plain card: white, rounded, with a grey ripple on touch. */
    class Default : ViewStyle() {
        override fun applyTo(view: View) {
            val radius = dpToPx(12f)
            view.background = DrawableSpec.RoundedShape(
                tintRes = R.color.colorLightBackground,
                radius = DrawableSpec.CornerRadii(radius, radius, radius, radius),
                shape = DrawableSpec.CornerSpec(R.color.colorLightGrey),
            ).toDrawable()
        }
    }
}
