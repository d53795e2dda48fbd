package unnamed

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The binding of type_address_main_view_entrance: the entrance row's text and its button. */
class EntranceBinding(
    private val rootView: LinearLayout,
    val entranceButton: MaterialButton,
    val entranceText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
