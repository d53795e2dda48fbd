/*
 * Stacks a fixed chip, inflated as a text view, above a horizontally scrolling TabScrollView in a
 * vertical LinearLayout. Assigning an adapter cross-fades the row and shifts the fixed chip down
 * by its own height unless the adapter is empty. Scrolling of the row is handed to
 * ChipRowScrollAnimator. Whenever the fixed chip's presence, text or text size changes, a one-shot
 * OffsetsLayoutListener recomputes the row's content offsets after the next layout.
 */
package com.calrarex.main.chip_row

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.chip.Chip
import com.calrarex.coremobile.dpToPx
import com.calrarex.coremobile.dpToPxInt
import java.util.Objects
import unnamed.ChipAnimatorListener
import unnamed.ChipRowScrollAnimator
import unnamed.ClickEffect
import unnamed.DrawableSpec
import unnamed.FadeUpdateListener
import unnamed.TabScrollView
import unnamed.TextSize
import unnamed.icon
import unnamed.orZero
import unnamed.removeFromParent
import unnamed.setClickEffect
import telsanix.all.R

class FirstPositionFixedChipRow(
    context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var firstChipEnabled: Boolean = true
        set(value) {
            field = value
            // Both children are detached first so they can be re-added in the order fixed chip,
            // then row.
            fixedChipView.removeFromParent()
            chipRow.removeFromParent()
            if (field) addView(fixedChipView)
            addView(chipRow)
            // A disabled fixed chip is no longer in the layout, so the offset listener is attached
            // to the row, which is still laid out.
            setupChipRowOffsets(!value)
        }

    var fixedChipShown: Boolean = true

    val fixedChipView : AppCompatTextView
    lateinit var chipRow: TabScrollView

    var adapterAnimator: AnimatorSet? = null

    /** Whether the chips are scrolled away from their start; the fixed chip moves down over them then. */
    var isScrolled: Boolean = false

    var scrollAnimator: ObjectAnimator? = null

    var fixedChipAnimator: ObjectAnimator? = null

    var adapter: Adapter? = null
        set(value) {
            // A null adapter fails the empty check below, so the fixed chip is shifted just as it
            // is for a non-empty adapter.
            field = value

            // Cancelling a fade still running from an earlier assignment keeps two sets from
            // driving fade listeners on the row at the same time.
            adapterAnimator?.cancel()
            // Fade-out then fade-in at 150 ms each, 300 ms in all; ChipAnimatorListener is
            // attached only to the fade-out half.
            val animatorSet = AnimatorSet()
            val fadeListener = FadeUpdateListener(chipRow)
            val fadeOut = ValueAnimator.ofFloat(1f, 0f)
            val fadeIn = ValueAnimator.ofFloat(0f, 1f)
            fadeOut.duration = 150L
            fadeOut.addListener(ChipAnimatorListener(this))
            fadeIn.duration = 150L
            fadeOut.addUpdateListener(fadeListener)
            fadeIn.addUpdateListener(fadeListener)
            animatorSet.playSequentially(fadeOut, fadeIn)
            animatorSet.start()
            adapterAnimator = animatorSet

            // an empty adapter keeps the fixed chip in place, otherwise it is shifted by its own height
            fixedChipView.translationY = if (adapter?.countItems == 0) 0f else fixedChipView.height.toFloat()
        }

    /**
     * Only the TextSize.M entry is used, for the fixed chip and for each Chip child of the row.
     * Offsets are recomputed because the fixed chip's width, and with it the row's left offset,
     * may change.
     */
    fun setTextSizes(sizes: Map<TextSize, Float>) {
        fixedChipView.setTextSize(sizes[TextSize.M].orZero())
        val row = chipRow
        for (i in 0 until row.tabsContainer.childCount) {
            (row.tabsContainer.getChildAt(i) as? Chip)?.setTextSize(sizes[TextSize.M].orZero())
        }
        setupChipRowOffsets(false)
    }

    var fixedChipText
        get() = fixedChipView.text
        set(value) {
            fixedChipView.text = value
            // New text changes the fixed chip's width, and the row's left offset depends on that
            // width.
            setupChipRowOffsets(false)
        }


    var fixedChipIcon
        get() = fixedChipView.icon
        set(value) {
            fixedChipView.icon = value
        }

    fun setFixedChipColor(roundnessColor: Int) {
        val radius = 8f.dpToPx()
        fixedChipView.background = DrawableSpec.RoundedShape(
            color = roundnessColor,
            radius = DrawableSpec.CornerRadii(radius, radius, radius, radius),
            stroke = DrawableSpec.StrokedShape(R.color.colorGrey, 0)
        ).toDrawable()
    }

    fun setFixedChipClickListener(listener: () -> Unit) {
        fixedChipView.setOnClickListener { listener() }
    }



    /**
     * The listener runs after the next global layout and then removes itself; listenOnChipRow only
     * picks whose view tree is observed.
     */
    private fun setupChipRowOffsets(listenOnChipRow: Boolean) {
        val listenerView: View = if (listenOnChipRow) chipRow else fixedChipView
        listenerView.viewTreeObserver.addOnGlobalLayoutListener(
            OffsetsLayoutListener(listenerView, this))
    }

    init {
        // Inflated without a parent, so the layout's own layout_ parameters are dropped; a
        // wrap-content width, a 48 dp height and an 8 dp bottom margin are set below instead.
        val rootView = LayoutInflater.from(this.context).inflate(R.layout.fixed_chip_row_text_view, null, false)
        Objects.requireNonNull(rootView, "rootView")
        fixedChipView = (rootView as AppCompatTextView).apply {
            // The press-scale effect is skipped in the layout editor preview.
            if (!this@FirstPositionFixedChipRow.isInEditMode) setClickEffect(ClickEffect.Scale(0.94f))
            layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 48.dpToPxInt()).apply {
                bottomMargin = 8.dpToPxInt()
            }
        }

        orientation = LinearLayout.VERTICAL

        val chipRow = TabScrollView(this.context).apply {
            layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            id = View.generateViewId()
        }

        addView(fixedChipView)
        addView(chipRow)
        this.chipRow = chipRow

        chipRow.scrollXListener = ChipRowScrollAnimator(this)

    }

    /**
     * Each lambda takes a chip index, and countItems is the chip count. A count of zero keeps the
     * fixed chip unshifted when the adapter is set.
     */
    abstract class Adapter {
        abstract val onChipClick: (Int) -> Unit

        abstract val chipColor: (Int) -> Int

        abstract val chipIcon: (Int) -> Drawable

        abstract val chipText: (Int) -> CharSequence

        abstract val countItems: Int
    }

    companion object {
        const val FIRST_INDEX = 0

    }
}
