/*
 * A compound view that inflates a layout with an icon button, a caption and a progress spinner,
 * and keeps them in nullable fields. The init block fills those fields, hides the spinner, gives
 * the icon a shaped background outside the layout editor, and reads the caption from the styled
 * attributes. After that, setProgressing swaps the icon for the spinner, the text property shows
 * the caption only when it is non-empty, and click listeners go to the icon instead of the frame.
 */
package com.calrarex.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import unnamed.DrawableSpec

import telsanix.all.R

class FabWithText(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var fab: AppCompatImageView? = null
    var textView: TextView? = null
    var root: LinearLayout? = null
    var progressBar: ProgressBar? = null

    fun setProgressing(progressing: Boolean) {
        // isInvisible keeps the icon's layout space, so the frame does not change size while the
        // spinner is shown in its place.
        fab?.isInvisible = progressing
        if (progressing) {
            progressBar?.setVisibility(View.VISIBLE)
        } else {
            progressBar?.setVisibility(View.GONE)
        }
    }

    /**
     * Reading gives an empty string when there is no text view; setting an empty string hides the
     * caption, so an empty and a hidden caption read back the same.
     */
    var text: String
        get() = textView?.text?.toString() ?: ("")
        set(value) {
            textView?.isVisible = !value.isEmpty()
            textView?.text = value
        }

    /**
     * Listeners attach to the icon only, so taps on the caption or the rest of the frame are not
     * reported; null clears the icon's listener.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        fab?.setOnClickListener(l)
    }

    init {
        val view = inflate(getContext(), R.layout.view_fab_with_text, this)

        this.fab = view.findViewById(R.id.fab_with_text_fab)
        this.textView = view.findViewById(R.id.fab_with_text_text)
        this.root = view.findViewById(R.id.root)

        this.progressBar = view.findViewById(R.id.fab_with_text_progress)
        this.progressBar?.setVisibility(View.GONE)

        val gStyle =
            getContext().obtainStyledAttributes(attrs, R.styleable.FabWithText)

        // The shaped background is built only at runtime; the layout editor preview keeps whatever
        // background the layout gives the icon.
        if (!this.isInEditMode) {
            this.fab?.background = DrawableSpec.ShapedIcon(R.color.colorLightGrey4,
                shape = DrawableSpec.CornerSpec(R.color.colorLightGrey3),
                padding = 10,
            ).toDrawable()
        }

        val text = gStyle.getString(1)
        // Unlike the text setter, an empty string read here is assigned without touching
        // visibility; only a missing attribute hides the caption.
        if (text == null) {
            this.textView?.isVisible = false
        } else {
            this.textView?.text = text
        }

        // Every read from gStyle must come before this, since the TypedArray cannot be used after
        // it is recycled.
        gStyle.recycle()
    }
}
