package unnamed

import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The binding of type_address_main_view_general_addresses_header: the found addresses' header text. */
class HeaderBinding(private val rootView: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView
}
