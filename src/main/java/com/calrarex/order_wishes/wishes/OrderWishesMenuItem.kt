/*
 * Builds one row of the wishes menu by inflating its layout into this LinearLayout, looking up its
 * title, subtitle, action button and two icons, then filling them from XML attributes. The fields
 * are nullable because a lookup may find no view, so callers such as the wishes menu change text
 * and visibility through safe calls.
 */
package com.calrarex.order_wishes.wishes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.floatingactionbutton.FloatingActionButton
import telsanix.all.R
import unnamed.DrawableSpec
import unnamed.setSize

/**
 * Only the (Context, AttributeSet) constructor exists, so rows come from XML layouts.
 */
class OrderWishesMenuItem(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    val title: TextView?
    val subtitle: TextView?
    val fab: FloatingActionButton?
    val icon: ImageView?
    val secondaryIcon: ImageView?

    init {
        View.inflate(context, R.layout.view_order_wishes_menu_item, this)
        title = findViewById(R.id.order_wishes_menu_item_title)
        subtitle = findViewById(R.id.order_wishes_menu_item_subtitle)
        fab = findViewById(R.id.order_wishes_menu_action)
        icon = findViewById(R.id.order_wishes_menu_icon)
        secondaryIcon = findViewById(R.id.order_wishes_menu_secondary_icon)
        // These sizes are in scaled pixels and override whatever the inflated layout sets.
        title?.textSize = 18f
        subtitle?.textSize = 12f
        setAttrs(attrs)
    }

    private fun setAttrs(attrs: AttributeSet) {
        val typedArr = context.obtainStyledAttributes(attrs, R.styleable.OrderWishesMenuItem)
        with(typedArr) {
            // Attribute indices within the OrderWishesMenuItem styleable
            val iconId = getResourceId(1, -1)
            // A missing resource attribute yields -1, which the checks below treat as unset;
            // missing sizes fall back to WRAP_CONTENT.
            val actionId = getResourceId(0, -1)
            val iconSecondaryId = getResourceId(4, -1)
            val titleText = getString(6)
            val subtitleText = getString(5)
            val iconWidth = getDimensionPixelSize(3, ViewGroup.LayoutParams.WRAP_CONTENT)
            val iconHeight = getDimensionPixelSize(2, ViewGroup.LayoutParams.WRAP_CONTENT)
            icon?.apply { setSize(this, iconWidth, iconHeight) }
            title?.text = titleText
            subtitle?.text = subtitleText
            // Without an action drawable the button keeps whatever the inflated layout gives it.
            if (actionId != -1) {
                fab?.setImageDrawable(AppCompatResources.getDrawable(context, actionId))
            }
            if (iconSecondaryId != -1) {
                secondaryIcon?.setImageDrawable(AppCompatResources.getDrawable(context, iconSecondaryId))
            }
            // The icon is built only outside the layout editor's preview, tinted with
            // colorIconPrimary at the 24 size.
            if (!isInEditMode) {
                icon?.setImageDrawable(DrawableSpec.ResourceIcon(iconId, R.color.colorIconPrimary, DrawableSpec.IconSize.size24).toDrawable())
            }
            // Must come after every read, since the TypedArray cannot be read once released.
            recycle()
        }
    }
}
