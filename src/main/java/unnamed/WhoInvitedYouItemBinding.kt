package unnamed

import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** View binding of layout/view_who_invited_you_item: the entry's title, its code field and its confirm button. */
class WhoInvitedYouItemBinding(
    private val rootView: CardView,
    val whoInvitedYouItemCard: CardView,
    val whoInvitedYouItemConfirm: MaterialButton,
    val whoInvitedYouItemEditText: AppCompatEditText,
    val whoInvitedYouItemTitle: TextView
) : ViewBinding {
    override fun getRoot(): CardView = rootView
}
