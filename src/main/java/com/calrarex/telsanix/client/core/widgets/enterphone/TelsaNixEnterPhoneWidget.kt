/*
 * Shows a phone-number field with a flag image and a rounded outline, and formats typed input
 * through a mask chosen from a list. applyMask and setPhoneNumber turn the selected mask's
 * elements into slots and install a PhoneMaskWatcher on the field. Each first detaches the watcher
 * held in maskWatcher, so the field carries at most one of them. After each edit the delegate
 * hears whether the text fills the mask. Masks are loaded from dataSource whenever it is assigned
 * or refreshMasks is called, and PhoneMaskAdapter lists them with their flag, leading symbols and
 * country name.
 */
package com.calrarex.telsanix.client.core.widgets.enterphone

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calrarex.coremobile.dpToPx
import com.calrarex.coremobile.dpToPxInt
import unnamed.DrawableSpec
import unnamed.EnterPhoneDelegate
import unnamed.ErrorReporter
import unnamed.MaskSlot
import unnamed.MaskSlotFactory
import unnamed.PhoneMask
import unnamed.PhoneMaskDataSource
import unnamed.PhoneMaskWatcher
import unnamed.SlotMask
import androidx.viewbinding.ViewBindings as ViewBindingHelper
import unnamed.ViewPhoneMaskBinding
import telsanix.all.R

class TelsaNixEnterPhoneWidget(c: Context, attrsSet: AttributeSet) : LinearLayoutCompat(c, attrsSet) {
    var masks: List<PhoneMask> = emptyList()
    private val flagIcon: AppCompatImageView
    private val phoneInput: AppCompatEditText

    private var selectedMask: PhoneMask? = null
    private var maskWatcher: PhoneMaskWatcher? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.telsanix_enter_phone_widget, this)
        // Each lookup throws NullPointerException naming the missing view's resource id.
        flagIcon = ViewBindingHelper.findChildViewById(this, R.id.uepw_flag_icon) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.uepw_flag_icon)
            )
        phoneInput = ViewBindingHelper.findChildViewById(this, R.id.uepw_phone_number_text_field) as AppCompatEditText?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.uepw_phone_number_text_field)
            )

        flagIcon.setOnClickListener {
        }
        phoneInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {}

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                editable ?: return
                val currentSelectedMask = selectedMask
                // Completion is true only when a mask is selected and the text length equals its
                // element count, for example a 12-element mask holding 12 characters. With no
                // mask, the null size never equals the length.
                delegate?.onPhoneCompletionChanged(
                    currentSelectedMask?.mask?.size == phoneInput.length()
                )
            }
        })

        // Layout editor previews get no background, which skips creating the drawable.
        background = if (isInEditMode) {
            null
        } else {
            val backgroundRadius = dpToPx(4f)
            val radii = DrawableSpec.CornerRadii(
                backgroundRadius, backgroundRadius, backgroundRadius, backgroundRadius
            )
            // All four corners use a 4 dp radius. The 1.5 dp stroke is truncated to whole pixels,
            // for example 3 px at density 2 and 2 px at density 1.5.
            val spec = DrawableSpec.StrokedShape(
                R.color.colorPrimary,
                dpToPx(1.5f).toInt(), radii
            )
            spec.toDrawable()
        }
        setPadding(
            dpToPxInt(8), dpToPxInt(8), dpToPxInt(8), dpToPxInt(8)
        )
    }

    private fun setSelectedMask(mask: PhoneMask?) {
        selectedMask = mask
        // A null mask disables the field, so nothing can be typed until a mask is applied.
        phoneInput.isEnabled = selectedMask != null
    }

    /**
     * Counts the mask elements whose symbol is a digit, 'd' or '+'. For example, "+7 (ddd)" gives
     * 5, and the count is 0 when no mask is selected.
     */
    fun getValidSymbolsCount(): Int = selectedMask?.mask?.filter {
        val symbol = it.symbol
        Character.isDigit(symbol) || symbol == 'd' || symbol == '+'
    }?.size ?: 0

    fun applyMask(mask: PhoneMask?) {
        setSelectedMask(mask)
        // The previous watcher is detached first so the old mask stops reformatting the field.
        // This also happens when the new mask is null.
        maskWatcher?.let { watcher ->
            watcher.textView?.let { textView ->
                textView.removeTextChangedListener(watcher)
                watcher.textView = null
            }
        }
        if (mask == null)
            return


        val flagIconUrl = mask.flagUrl
        if (flagIconUrl != null) {
            Glide.with(this).load(flagIconUrl).into(flagIcon)
        }

        val symbols = mask.mask.createMaskSymbols()

        val allowedRange = SlotMask(symbols)
        maskWatcher = PhoneMaskWatcher(allowedRange).apply {
            installOn(phoneInput)
        }
        // Clearing the field after the watcher is installed drops the previous number and fires
        // afterTextChanged, so the delegate hears completion for the empty field.
        phoneInput.setText("")
    }
    private fun List<PhoneMask.Element>.createMaskSymbols(): Array<MaskSlot> {
        // Slots follow the mask elements one to one: type 1 becomes a digit slot, and any other
        // type becomes a fixed slot holding its symbol.
        return Array(size) { index ->
            when {
                get(index).type == 1 -> MaskSlotFactory.digit()
                else -> MaskSlotFactory.fixed(get(index).symbol)
            }
        }
    }

    fun setPhoneNumber(value: String?) {
        maskWatcher?.let { watcher ->
            watcher.textView?.let { textView ->
                textView.removeTextChangedListener(watcher)
                watcher.textView = null
            }
        }
        // With a mask, a fresh watcher is built and installed before setText, so the new value
        // reaches it. Without a mask, the raw value is set and no watcher stays attached.
        val selectedMask = selectedMask
        if (selectedMask == null) {
            phoneInput.setText(value)
        } else {
            val symbols = selectedMask.mask.createMaskSymbols()
            val allowedRange = SlotMask(symbols)
            maskWatcher = PhoneMaskWatcher(allowedRange)
                .apply { installOn(phoneInput) }
            phoneInput.setText(value)
        }
    }

    fun getPhoneNumber(): String {
        // Returns the field text as shown, or an empty string when the text is null.
        return phoneInput.text?.toString().orEmpty()
    }


    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // Focus requests on the widget go straight to the input field.
        return phoneInput.requestFocus(direction, previouslyFocusedRect)
    }

    var delegate: EnterPhoneDelegate? = null

    /**
     * Every assignment reloads masks, including an assignment of null, which leaves an empty list.
     */
    var dataSource: PhoneMaskDataSource? = null
        set(value) {
            field = value
            refreshMasks()
        }

    fun refreshMasks() {
        masks = dataSource?.getMasks().orEmpty()
    }

    class PhoneMaskAdapter(
        private val masks: List<PhoneMask>,
        private val clickListener: (Int) -> Unit,
        ) : RecyclerView.Adapter<PhoneMaskAdapter.PhoneMaskViewHolder>() {
        inner class PhoneMaskViewHolder(binding: ViewPhoneMaskBinding,
                                  private val clickListener: (Int) -> Unit): RecyclerView.ViewHolder(binding.root) {
            val titleView: TextView = binding.phoneMaskTitle
            val maskView: TextView = binding.phoneMaskMask
            val iconView: AppCompatImageView = binding.phoneMaskIcon

            init {
                binding.root.setOnClickListener {
                    // The listener receives the holder's absolute position, which is NO_POSITION
                    // (-1) when the holder is no longer attached to the adapter.
                    clickListener(absoluteAdapterPosition)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneMaskViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.view_phone_mask, parent, false)
            // missingId moves past each view that is found, so the exception names the first
            // missing one among icon, mask and title. The inflated root must be a FrameLayout.
            var missingId = R.id.phone_mask_icon
            val iconView = ViewBindingHelper.findChildViewById(view, R.id.phone_mask_icon) as AppCompatImageView?
            if (iconView != null) {
                missingId = R.id.phone_mask_mask
                val maskView = ViewBindingHelper.findChildViewById(view, R.id.phone_mask_mask) as TextView?
                if (maskView != null) {
                    missingId = R.id.phone_mask_title
                    val titleView = ViewBindingHelper.findChildViewById(view, R.id.phone_mask_title) as TextView?
                    if (titleView != null) {
                        val binding = ViewPhoneMaskBinding(view as FrameLayout, iconView, maskView, titleView)
                        return PhoneMaskViewHolder(
                            binding = binding,
                            clickListener = clickListener
                        )
                    }
                }
            }
            val name = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $name")
        }

        override fun getItemCount() = masks.size

        override fun onBindViewHolder(holder: PhoneMaskViewHolder, position: Int) {
            val phoneMask = masks[position]

            // A failing flag load is printed and reported instead of breaking the bind.
            try {
                phoneMask.flagUrl?.let { flagUrl ->
                    Glide.with(holder.itemView).load(flagUrl).into(holder.iconView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorReporter.instance.report(e)
            }

            // Keeps the mask's symbols up to the first '(', ')', space, 'd' or '-'. For example,
            // "+7 (ddd)" shows "+7", and a mask starting with 'd' shows nothing.
            val maskString = buildString {
                for (maskElement in phoneMask.mask) {
                    val symbol = maskElement.symbol
                    if (symbol == '(' || symbol == ')' || symbol == ' ' || symbol == 'd' || symbol == '-') {
                        break
                    }
                    append(symbol)
                }
            }
            holder.maskView.text = maskString
            holder.titleView.text = masks[position].countryName
        }
    }
}
