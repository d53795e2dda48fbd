package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.romainpiel.shimmer.ShimmerTextView

/**
 * View binding of the old main layout's select_from_map panel: the address of the point picked on
 * the map, its description and the confirm button.
 */
class SelectFromMapBinding(
    private val rootView: ConstraintLayout,
    val addressDesc: TextView,
    val addressText: ShimmerTextView,
    val confirm: MaterialButton,
    val divider: View,
    val ring: AppCompatImageView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
