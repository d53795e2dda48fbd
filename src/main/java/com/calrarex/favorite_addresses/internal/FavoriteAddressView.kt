/*
 * Shows one favorite-address row as a LinearLayout that inflates its own item layout into itself
 * and keeps references to the icon, title, subtitle and secondary icon views. Both constructors
 * inflate first. The XML constructor then fills the children from styled attributes, and callers
 * can change them later through the setters, which hide empty text.
 */
package com.calrarex.favorite_addresses.internal

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import unnamed.getDrawableCompat
import telsanix.all.R

class FavoriteAddressView : LinearLayout {
    /**
     * Nullable because findViewById returns null when the inflated layout lacks the ID, and every
     * use goes through ?. so a missing child is simply skipped.
     */
    var icon: ImageView? = null
    var title: TextView? = null
    var subtitle: TextView? = null
    var secondaryIcon: ImageView? = null

    constructor(context: Context) : super(context) {
        inflateViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateViews()
        // Attributes are read by position in the styleable array: 0 is the icon, 1 the secondary
        // icon, 2 the subtitle and 3 the title, with -1 marking an unset resource.
        val array = context.obtainStyledAttributes(attrs, R.styleable.FavoriteAddressView)
        val iconId = array.getResourceId(0, -1)
        val secondaryIconId = array.getResourceId(1, -1)
        icon?.setImageDrawable(context.getDrawableCompat(iconId))
        // The secondary icon keeps whatever drawable the layout gave it unless the attribute is
        // set.
        if (secondaryIconId != -1) {
            secondaryIcon?.setImageDrawable(context.getDrawableCompat(secondaryIconId))
        }
        setTitle(array.getString(3) ?: "")
        setSubtitle(array.getString(2) ?: "")
        // Recycled only after every read, because a recycled TypedArray must not be used again.
        array.recycle()
    }

    private fun inflateViews() {
        View.inflate(context, R.layout.view_favorite_address_item, this)?.apply {
            icon = findViewById(R.id.favorite_address_item_icon)
            title = findViewById(R.id.favorite_address_item_title)
            subtitle =findViewById(R.id.favorite_address_item_subtitle)
            secondaryIcon = findViewById(R.id.favorite_address_secondary_icon)
        }
    }

    fun setClickListener(listener: OnClickListener) {
        val value = TypedValue()
        // Resolves the theme's selectableItemBackground so the row shows the platform press
        // feedback once it becomes clickable.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        setBackgroundResource(value.resourceId)
        setOnClickListener(listener)
    }

    fun setIcon(@DrawableRes icon: Int) {
        setIcon(context.getDrawableCompat(icon))
    }

    fun setIcon(icon: Drawable?) {
        this.icon?.setImageDrawable(icon)
    }

    fun setTitle(@StringRes title: Int) {
        setTitle(context.getString(title))
    }

    fun setTitle(title: CharSequence) {
        // Empty text collapses the view, so setTitle("") makes it GONE and it takes no space in
        // the row.
        this.title?.visibility = if (title.isNotEmpty()) VISIBLE else GONE
        this.title?.text = title
    }

    fun setSubtitle(subtitle: CharSequence) {
        this.subtitle?.visibility = if (subtitle.isNotEmpty()) VISIBLE else GONE
        this.subtitle?.text = subtitle
    }
}
