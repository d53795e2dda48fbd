/*
 * Title strip for bottom sheets that inflates its layout into itself and takes its initial text
 * from XML. Outside the layout editor it also gets a grey background with rounded top corners.
 */
package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.calrarex.coremobile.dpToPx
import unnamed.DrawableSpec
import unnamed.ViewBottomsheetTitleBinding
import telsanix.all.R

class BottomSheetTitleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private fun inflate(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_bottomsheet_title, this)
    }

    private val binding: ViewBottomsheetTitleBinding

    var text: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    /**
     * Inflating must come before bind, because bind looks up the title view among this view's
     * children.
     */
    init {
        inflate(context)
        binding = ViewBottomsheetTitleBinding.bind(this)
        context.obtainStyledAttributes(
            attrs, R.styleable.BottomSheetTitleView
        ).apply {
            // Index 0 is the first attribute of the BottomSheetTitleView styleable. If the
            // attribute is not set, getString returns null and the title shows no text.
            binding.title.text = getString(0)
            // Skipped in the layout editor preview, which only draws the plain layout. The bottom
            // corners stay square.
            if (!isInEditMode) binding.title.background = DrawableSpec.RoundedShape(
                tintRes = R.color.colorLightGrey5,
                radius = DrawableSpec.CornerRadii(
                    topStart = 14F.dpToPx(),
                    topEnd = 14F.dpToPx(),
                )
            ).toDrawable()
        }.recycle()
    }
}
