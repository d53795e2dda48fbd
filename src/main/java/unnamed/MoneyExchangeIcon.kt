/*
 * View fixed at 48dp square and centred horizontally in a FrameLayout. Its background layers the
 * money-exchange icon over a red shape with a 4dp value, and a click runs Navigate(context, 5).
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.calrarex.coremobile.dpToPxInt
import telsanix.all.R

class MoneyExchangeIcon(context: Context) : View(context) {
    init {
        layoutParams = FrameLayout.LayoutParams(dpToPxInt(48), dpToPxInt(48)).apply { gravity = Gravity.CENTER_HORIZONTAL }
        background = DrawableSpec.LayeredIcon(
            DrawableSpec.ResourceIcon(R.drawable.ic_money_exchange, R.color.colorWhite),
            DrawableSpec.ShapedIcon(R.color.colorRed),
            dpToPxInt(4)
        ).toDrawable()
        setOnClickListener(Navigate(context, 5))
    }
}
