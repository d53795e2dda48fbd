/*
 * Progress bar drawn as a small card, with 8dp padding on every side and, outside the layout
 * editor, a rounded background of 12dp on all four corners.
 */
package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.calrarex.coremobile.dpToPx
import com.calrarex.coremobile.dpToPxInt
import unnamed.DrawableSpec
import telsanix.all.R

class CardViewProgress(
    context: Context,
    attrs:   AttributeSet?
) : ProgressBar(context, attrs) {
    init {
        // Context has no setPadding or isInEditMode, so those calls inside this block go to the
        // progress bar itself.
        context.apply {
            setPadding(
                8.dpToPxInt(),
                8.dpToPxInt(),
                8.dpToPxInt(),
                8.dpToPxInt()
            )
            // The 12dp radius is converted to pixels once and used for all four corners.
            if (!isInEditMode) this@CardViewProgress.background = 12F.dpToPx().let {
                DrawableSpec.RoundedShape(
                    tintRes = R.color.colorLightBackground,
                    radius = DrawableSpec.CornerRadii(
                        topStart = it,
                        topEnd = it,
                        bottomStart = it,
                        bottomEnd = it
                    )
                ).toDrawable()
            }
        }
    }
}
