package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

/** The views of view_block_star_driver: the block row and the star (favourite) row. */
class SingleDriverListBinding(
    val root: View,
    val blockDriver: LinearLayout,
    val blockImage: AppCompatImageView,
    val blockText: TextView,
    val starDriver: LinearLayout,
    val starredImage: AppCompatImageView,
    val starredText: TextView,
)
