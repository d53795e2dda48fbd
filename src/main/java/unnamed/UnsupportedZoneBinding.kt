package unnamed

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** View binding of the old main layout's unsupported_zone panel: its title and the change address button. */
class UnsupportedZoneBinding(
    private val rootView: LinearLayout,
    val changeAddress: MaterialButton,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
