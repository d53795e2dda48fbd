package unnamed

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

/**
 * View binding of layout/view_phone_mask: one country of the mask list (flag, code, name).
 */
class ViewPhoneMaskBinding(
    val root: FrameLayout,
    val phoneMaskIcon: AppCompatImageView,
    val phoneMaskMask: TextView,
    val phoneMaskTitle: TextView,
)
