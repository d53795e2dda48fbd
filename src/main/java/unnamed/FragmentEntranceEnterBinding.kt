package unnamed

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * View binding of layout/fragment_entrance_enter: the title, the entrance field with its clear
 * button, the entrances offered and the continue button.
 */
class FragmentEntranceEnterBinding(
    private val rootView: ConstraintLayout,
    val background: View,
    val clearButton: ImageView,
    val continueButton: MaterialButton,
    val inputField: EditText,
    val list: RecyclerView,
    val textField: CardView,
    val titleView: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
