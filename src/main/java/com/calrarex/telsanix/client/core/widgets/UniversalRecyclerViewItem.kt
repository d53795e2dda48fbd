/*
 * A reusable list row with an optional title and subtitle, a start icon, an end icon, a switch and
 * a divider. All of these are reached through a view binding that is looked up on first use, not
 * in the constructor. Callers configure the row through the setters in any order. setTitle and
 * setSubtitle route through applyTextStyle, which hides a line whose text is null and picks font
 * weight, color and size from the Style.
 */
package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.content.ContextCompat
import unnamed.DrawableSpec
import androidx.core.content.res.ResourcesCompat
import unnamed.UniversalRecyclerViewItemBinding
import telsanix.all.R

public class UniversalRecyclerViewItem : ConstraintLayout {

    public constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        // The rounded tinted background is skipped in the layout editor preview.
        if (!isInEditMode) {
            background = DrawableSpec.RoundedShape(tintRes = R.color.colorLightGrey3).toDrawable()
        }
    }

    /**
     * Resolved lazily, so the child views must already be in place when any setter first runs.
     */
    private val binding by lazy { UniversalRecyclerViewItemBinding.bind(this) }

    public enum class Style {
        TITLE, SUBTITLE,
    }

    public fun setTitle(title: String?, style: Style = Style.TITLE) {
        applyTextStyle(binding.title, title, style)
    }

    public fun setSubtitle(subtitle: String?, style: Style = Style.SUBTITLE) {
        applyTextStyle(binding.subtitle, subtitle, style)
    }

    public fun setTitleText(title: String?): Unit = setTitle(title)
    public fun setSubtitleText(subtitle: String?): Unit = setSubtitle(subtitle)
    public fun setStartIcon(visible: Boolean, icon: Drawable?): Unit = setIcon(visible, icon)

    public fun setIcon(visible: Boolean, icon: Drawable?) {
        binding.icon.visibility = if (visible) View.VISIBLE else View.GONE
        // Showing the icon with a null drawable keeps whatever drawable it had before.
        if (visible && icon != null) {
            binding.icon.setImageDrawable(icon)
        }
    }

    public fun setEndIcon(visible: Boolean, icon: Drawable? = null, rotation: Int? = null) {
        binding.endIcon.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible && icon != null) {
            binding.endIcon.setImageDrawable(icon)
        }
        // A null rotation leaves the current rotation unchanged. A given rotation is applied even
        // when the icon is hidden.
        if (rotation != null) {
            binding.endIcon.rotation = rotation.toFloat()
        }
    }

    /** A checkable row shows its check box at the end, ticked or not. */
    public fun setChecked(checked: Boolean): Unit = setEndIcon(
        true, ContextCompat.getDrawable(context, if (checked) R.drawable.custom_checkbox_checked else R.drawable.custom_checkbox_unchecked)
    )

    public fun setSwitchVisible(visible: Boolean, listener: ((Boolean) -> Unit)? = null) {
        // INVISIBLE keeps the switch's space in the row, unlike hideSwitch. A null listener leaves
        // any earlier listener attached.
        binding.switchButton.visibility =
            if (visible) View.VISIBLE else View.INVISIBLE
        if (listener != null) {
            binding.switchButton.setOnCheckedChangeListener {
                _, isChecked -> listener(isChecked)
            }
        }
    }

    /** Takes the switch out of the row, its space too. */
    public fun hideSwitch() {
        binding.switchButton.visibility = View.GONE
    }

    /** Shows or hides the subtitle line; a [subtitle] given replaces its text first. */
    public fun setSubtitleVisible(visible: Boolean, subtitle: String? = null) {
        if (subtitle != null) setSubtitle(subtitle)
        binding.subtitle.visibility = if (visible) View.VISIBLE else View.GONE
    }

    public fun setSwitchEnabled(enabled: Boolean) {
        // Sets the checked state, not whether the switch can be toggled.
        binding.switchButton.isChecked = enabled
    }

    public fun isSwitchChecked(): Boolean {
        return binding.switchButton.isChecked
    }

    public fun setDividerVisible(visible: Boolean, resetMargin: Boolean) {
        binding.divider.visibility = if (visible) View.VISIBLE else View.GONE
        // Only the left margin is zeroed; passing false leaves the margin as it was.
        if (resetMargin) {
            binding.divider.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = 0
            }
        }
    }

    public fun applyTextStyle(textView: TextView, text: String?, style: Style) {
        // A null text hides the line; an empty string still shows it.
        textView.visibility = if (text == null) View.GONE else View.VISIBLE

        textView.text = text

        textView.setTypeface(
            ResourcesCompat.getFont(textView.context, R.font.ios_text), when (style) {
                Style.TITLE -> Typeface.BOLD
                Style.SUBTITLE -> Typeface.NORMAL
            }
        )
        textView.setTextColor(
            when (style) {
                Style.TITLE -> ContextCompat.getColor(textView.context, R.color.colorBlack)
                Style.SUBTITLE -> ContextCompat.getColor(textView.context, R.color.colorGrey)
            }
        )

        val subtitleSize = textView.context.resources.getDimension(R.dimen.text_size_s)
        val titleSize = textView.context.resources.getDimension(R.dimen.text_size_m)

        val textSize = when (style) {
            Style.TITLE -> titleSize
            Style.SUBTITLE -> subtitleSize
        }

        // getDimension already returns pixels for the device, so the size is passed in px to avoid
        // scaling it a second time. TITLE uses text_size_m and SUBTITLE uses text_size_s.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

}
