/*
 * Draws a card with two single-line search inputs and tracks which of them is focused. bindPoint
 * fills each field from a SearchField and attaches a watcher that marks the field as edited and
 * reports text changes through onTextChanged. focusField moves focus and switches the per-field
 * map link, clear button, selector and focused icon, and it turns the other field's text red if
 * that field was edited. focusedIndex, firstEdited and secondEdited are shared by these paths, and
 * setFieldText and getFocusedText need focusedIndex to be 0 or 1. A field that was never bound has
 * no watcher, so only focusField changes its edited flag.
 */
package com.calrarex.telsanix.client.onerowsearch

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.calrarex.coremobile.dpToPx
import telsanix.all.R
import unnamed.DrawableSpec
import unnamed.OneRowSearchInputBinding
import unnamed.TextSize
import unnamed.oneRowSearchDestination

class OneRowSearchInputCardView(
    context: Context, attrs: AttributeSet?
) : CardView(context, attrs) {

    private val binding: OneRowSearchInputBinding

    init {

        LayoutInflater.from(context).inflate(R.layout.input_card_view, this)

        binding = OneRowSearchInputBinding(
            this,
            requireChild<ImageView>(R.id.clear),
            requireChild<View>(R.id.divider),
            requireChild<View>(R.id.divider_between_fields),
            requireChild<ConstraintLayout>(R.id.first_field),
            requireChild<View>(R.id.first_selector),
            requireChild<AppCompatImageView>(R.id.focused_icon),
            requireChild<AppCompatImageView>(R.id.focused_second_icon),
            requireChild<AppCompatImageView>(R.id.icon),
            requireChild<EditText>(R.id.input),
            requireChild<TextView>(R.id.map),
            requireChild<ImageView>(R.id.second_clear),
            requireChild<View>(R.id.second_divider),
            requireChild<ConstraintLayout>(R.id.second_field),
            requireChild<AppCompatImageView>(R.id.second_icon),
            requireChild<EditText>(R.id.second_input),
            requireChild<TextView>(R.id.second_map),
            requireChild<View>(R.id.second_selector)
        )

        // Card styling is applied only at run time, so the layout editor preview skips the dp
        // conversion and the colour lookup.
        if (isInEditMode.not()) {
            setRadius(dpToPx(6f))
            cardElevation = dpToPx(4f)
            setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorLightBackground))
        }
    }

    // Fails like a generated view binding when a required child view is missing
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChild(id: Int): T =
        findViewById<View>(id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    companion object {
        const val NO_INDEX = 0

        /** The fields' text size (sp) when no L size is given. */
        const val DEFAULT_TEXT_SIZE = 16f
    }

    var firstPoint: OneRowSearchFragment.SearchField? = null

    var secondPoint: OneRowSearchFragment.SearchField? = null

    /**
     * Receives the new text and the field index (0 or 1) after every change to a bound field,
     * including changes made by setText calls inside this class.
     */
    var onTextChanged: (((String, Int) -> Unit))? = null

    /**
     * Read only inside focusField, so a change takes effect at the next focus change.
     */
    var mapEnabled = false

    var onMapClick: (() -> Unit)? = null

    /**
     * The text watcher sets these on any change, and only focusField with shouldResetEdited clears
     * them; while a flag is set, that field's text turns red when focus moves to the other field.
     */
    var firstEdited = false
    var secondEdited = false

    var onFocusChanged: (() -> Unit)? = null

    /**
     * Starts at NO_INDEX, which equals 0, so the first field counts as focused before focusField
     * ever runs.
     */
    var focusedIndex = NO_INDEX
        private set

    /**
     * Moves the cursor to the end of the new text; null text empties the field and puts the cursor
     * at position 0.
     */
    private fun setFocusedText(text: String?) {
        when (focusedIndex) {
            0 -> {
                binding.input.setText(text)
                binding.input.setSelection((text ?: "").length)
            }
            1 -> {
                binding.secondInput.setText(text)
                binding.secondInput.setSelection((text ?: "").length)
            }
            else -> throw IllegalStateException()
        }
    }

    fun bindPoint(
        point: OneRowSearchFragment.SearchField?,
        container: View,
        clear: ImageView,
        input: EditText,
        map: TextView,
        icon: ImageView,
        activeIcon: ImageView,
        index: Int,
    ) {
        // A null point hides the whole field container and skips the rest of the binding.
        container.visibility = if (point != null) View.VISIBLE else View.GONE
        if (point == null) return
        clear.setImageDrawable(
            DrawableSpec.ResourceIcon(
                R.drawable.ic_cross, R.color.colorBlack, DrawableSpec.IconSize.size24
            ).toDrawable()
        )
        map.text = oneRowSearchDestination().getString("map")
        map.setOnClickListener { onMapClick?.invoke() }
        input.hint = point.hint

        // The text is set before the watcher is added, so the initial text neither marks the field
        // as edited nor calls onTextChanged.
        input.setText(point.text)
        // The clear button only empties the field; the watcher below then hides the button and
        // reports the empty text.
        clear.setOnClickListener { input.setText("") }

        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable == null) return
                if (index == 0) firstEdited = true
                if (index == 1) secondEdited = true
                // The clear button follows the content: typing one character shows it, and
                // deleting that character hides it again.
                clear.visibility = if (editable.isNotEmpty()) View.VISIBLE else View.GONE
                this@OneRowSearchInputCardView.onTextChanged?.invoke(editable.toString(), index)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        icon.setImageDrawable(createIconDrawable(point, false))
        activeIcon.setImageDrawable(createIconDrawable(point, true))
    }

    // Index 0 is the first field, any other index is treated as the second one
    fun focusField(index: Int, shouldResetEdited: Boolean) {
        // Resetting clears the flag of the field that is losing focus before the flag is read
        // below, so focusField(1, true) never turns the first input red.
        val isFirst = index == 0
        if (shouldResetEdited) {
            if (isFirst) secondEdited = false
            if (!isFirst) firstEdited = false
        }
        binding.map.visibility = if (mapEnabled && isFirst) View.VISIBLE else View.GONE
        binding.divider.visibility = if (mapEnabled && isFirst) View.VISIBLE else View.GONE
        binding.secondMap.visibility = if (mapEnabled && !isFirst) View.VISIBLE else View.GONE
        binding.secondDivider.visibility = if (mapEnabled && !isFirst) View.VISIBLE else View.GONE

        if (isFirst) {
            binding.input.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            binding.input.requestFocus()
            binding.input.text?.let { binding.input.setSelection(it.length) }
            if (secondEdited) binding.secondInput.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
        } else {
            binding.secondInput.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            binding.secondInput.requestFocus()
            binding.secondInput.text?.let { binding.secondInput.setSelection(it.length) }
            if (firstEdited) binding.input.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
        }

        // Each field's selector is shown only while the other field is focused.
        binding.firstSelector.visibility = if (!isFirst) View.VISIBLE else View.GONE
        binding.secondSelector.visibility = if (isFirst) View.VISIBLE else View.GONE
        // Only the focused field's clear button can be visible, and only when that field has text.
        binding.clear.visibility =
            if (isFirst && binding.input.text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.secondClear.visibility =
            if (!isFirst && binding.secondInput.text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.focusedIcon.visibility = if (isFirst) View.VISIBLE else View.GONE
        binding.focusedSecondIcon.visibility = if (!isFirst) View.VISIBLE else View.GONE

        // Set after all view changes, so onFocusChanged listeners see the final state; an index
        // other than 0 or 1 is stored unchanged and later makes getFocusedText and setFocusedText
        // throw.
        focusedIndex = index
        onFocusChanged?.invoke()
    }

    fun setFieldText(newValue: String, fieldIndex: Int) {
        // The focused field also has its cursor moved to the end, while the other field only has
        // its text replaced; if bindPoint attached a watcher, either path marks the field as
        // edited and calls onTextChanged.
        if (fieldIndex == focusedIndex) {
            setFocusedText(newValue)
        } else {
            when (fieldIndex) {
                0 -> binding.input.setText(newValue)
                1 -> binding.secondInput.setText(newValue)
                else -> throw IllegalArgumentException()
            }
        }
    }

   /**
    * Both branches use the same ring drawable, and focus changes only the tint. When focused,
    * FIRST is red, LAST is blue and INTERMEDIATE is black, while a null point or null position
    * raises an error. When unfocused, every point is light grey.
    */
   fun createIconDrawable(point: OneRowSearchFragment.SearchField?, isFocused: Boolean): Drawable =
        DrawableSpec.ResourceIcon(
            if (isFocused) R.drawable.ic_ring_black_inner_ratio_10f else R.drawable.ic_ring_black_inner_ratio_10f,
            if (isFocused) when (point?.position) {
                OneRowSearchFragment.Position.INTERMEDIATE -> R.color.colorBlack
                OneRowSearchFragment.Position.FIRST -> R.color.colorRed
                OneRowSearchFragment.Position.LAST -> R.color.colorBlue
                else -> error("Unreachable")
            } else R.color.colorLightGrey2,
            DrawableSpec.IconSize.size16
        ).toDrawable()

    fun getFocusedText(): String? =
        when (focusedIndex) {
            0 -> binding.input.text?.toString()
            1 -> binding.secondInput.text?.toString()
            else -> throw IllegalStateException()
        }

    /**
     * Both fields use the L entry; TextView.textSize is in sp, so a missing entry gives 16sp.
     */
    fun setTextSizes(sizes: Map<TextSize, Float>) {
        binding.input.textSize = sizes[TextSize.L] ?: DEFAULT_TEXT_SIZE
        binding.secondInput.textSize = sizes[TextSize.L] ?: DEFAULT_TEXT_SIZE
    }

}
