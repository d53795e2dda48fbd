/*
 * Shows a RecyclerView list of WhoInvitedYouItem entries, each a card with a title, an upper-case
 * text field and a confirm button. onCreateViewHolder builds the binding by hand and fails fast on
 * missing views. The ViewHolder wires listeners once per holder, and onBindViewHolder only copies
 * the title, input type and enabled state from models. Confirming reports the position and typed
 * text through onFieldChanged, and focus changes go to WhoInvitedYouFocusListener, which receives
 * the adapter and the holder.
 */
package unnamed

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import telsanix.all.R

class WhoInvitedYouAdapter(
    val models: List<WhoInvitedYouItem>,
    val onFieldChanged: (Int, String) -> Unit,
    val onEnabledChanged: (enabled: Boolean, itemPosition: Int) -> Unit
) : RecyclerView.Adapter<WhoInvitedYouAdapter.ViewHolder>() {

    inner class ViewHolder(
        binding: WhoInvitedYouItemBinding
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {

        /**
         * Views are looked up once here and reused across binds.
         */
        val confirmButton: MaterialButton = binding.whoInvitedYouItemConfirm
        val editText: AppCompatEditText = binding.whoInvitedYouItemEditText
        val titleView: TextView = binding.whoInvitedYouItemTitle

        init {
            confirmButton.setOnClickListener {
                // A holder not attached to any adapter position reports NO_POSITION, and such
                // clicks are ignored.
                val adapterPosition = adapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                onFieldChanged(
                    adapterPosition,
                    editText.text.toString()
                )
            }
            editText.onFocusChangeListener = WhoInvitedYouFocusListener(this@WhoInvitedYouAdapter, this)
            confirmButton.text = ResourcesContainer.getString("core-actions", "accept")
            // Replaces any filters already on the field, so typed letters become upper case.
            editText.filters = arrayOf(InputFilter.AllCaps())
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    editable ?: return
                    // The button is enabled and tinted primary only while the text is non-empty.
                    // Bind never sets the text, so a recycled holder keeps its previous text and
                    // button state.
                    val enabled = editable.isNotEmpty()
                    val context = itemView.context ?: return
                    confirmButton.isEnabled = enabled
                    if (enabled) {
                        confirmButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorPrimary)
                    } else {
                        confirmButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorDisabled)
                    }
                }

                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit
            })
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_who_invited_you_item, parent, false)
        val cardView = view as CardView
        // Id of the first child view that could not be found
        var missingId = R.id.who_invited_you_item_confirm
        val confirmButton: MaterialButton? =
            ViewBindings.findChildViewById(view, R.id.who_invited_you_item_confirm)
        if (confirmButton != null) {
            missingId = R.id.who_invited_you_item_edit_text
            val editText: AppCompatEditText? =
                ViewBindings.findChildViewById(view, R.id.who_invited_you_item_edit_text)
            if (editText != null) {
                missingId = R.id.who_invited_you_item_title
                val titleView: TextView? =
                    ViewBindings.findChildViewById(view, R.id.who_invited_you_item_title)
                if (titleView != null) {
                    // The card serves as both the root and the card view in the binding.
                    val binding = WhoInvitedYouItemBinding(cardView, cardView, confirmButton, editText, titleView)
                    return ViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) = with(holder) {
        titleView.setText(models[position].title)
        // Editing can be disabled per item while the confirm button's state still follows the text
        // alone.
        editText.inputType = models[position].inputType
        editText.isEnabled = models[position].enabled
    }

    override fun getItemCount(): Int {
        return models.size
    }
}
