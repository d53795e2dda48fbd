package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of the old main layout's "where to" field that opens the address search. */
class WhereToBinding(
    private val rootView: ConstraintLayout,
    val divider: View,
    val whereToArrow: AppCompatImageView,
    val whereToBottomsheetBackground: View,
    val whereToContainer: View,
    val whereToText: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
