/*
 * Holds the views of the one row search's input card. There are two fields, each with its own
 * input, clear button, icons, map text and selector, plus the dividers around and between them.
 * Every view is passed in ready-made, and the card is kept only as the root.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of the one row search's two fields (input_card_view), found by the card that holds them. */
class OneRowSearchInputBinding(
    private val rootView: CardView,
    val clear: ImageView,
    val divider: View,
    val dividerBetweenFields: View,
    val firstField: ConstraintLayout,
    val firstSelector: View,
    val focusedIcon: AppCompatImageView,
    val focusedSecondIcon: AppCompatImageView,
    val icon: AppCompatImageView,
    val input: EditText,
    val map: TextView,
    val secondClear: ImageView,
    val secondDivider: View,
    val secondField: ConstraintLayout,
    val secondIcon: AppCompatImageView,
    val secondInput: EditText,
    val secondMap: TextView,
    val secondSelector: View,
) : ViewBinding {
    /**
     * The card is the binding's root, so whatever shows, hides or attaches the two-field input
     * acts on it.
     */
    override fun getRoot(): CardView = rootView
}
