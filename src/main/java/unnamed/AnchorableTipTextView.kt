/*
 * Positions a tooltip-style text view above an anchor view and keeps its arrow on the anchor's
 * horizontal center. show runs animateVisibility either at once or after the next global layout.
 * Becoming visible fades alpha in, then repositions once the view's size changes and again from a
 * delayed job on the main scope. The background must stay an AnchorableTooltipDrawable, since
 * tooltipDrawable casts it.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import com.calrarex.coremobile.dpToPxInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class AnchorableTipTextView : AppCompatTextView {
    private var anchor: View? = null
    private val tipOffset: Int = dpToPxInt(24)

    /**
     * Does nothing while anchor is null. Example with tipOffset 60, arrow width 40, arrow margin
     * 20 and view width 400: minCenterX is 100 and maxCenterX is 260. Anchor center 50 gives
     * translationX 10 and arrow offset 160, center 180 gives 60 and 80, and center 300 gives 100
     * and 0.
     */
    private fun updatePosition() {
        anchor?.let {
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            val anchorPos = Point(location[0], location[1])
            anchor?.let { anchor ->
                val anchorWidth = anchor.width
                val screenWidth = screenSize(context).width
                // Takes the anchor's screen y minus this view's height and the gap, so the tip's
                // bottom sits tipOffset above the anchor.
                val tipTargetY = anchorPos.y.toFloat() - height - tipOffset
                val anchorCenterX = anchorWidth / 2 + anchorPos.x
                val arrowMargin = tooltipDrawable.arrowMargin
                val arrowCenter = tooltipDrawable.arrowWidth / 2 + arrowMargin
                val minCenterX = arrowCenter + tipOffset
                val maxCenterX = width / 2 + tipOffset

                // A centered anchor keeps a fixed translation and moves only the arrow, one left
                // of the range slides the view left, and one right of the range makes the view
                // follow the anchor with the arrow offset at 0.
                val centered = anchorCenterX in minCenterX..maxCenterX
                val alignStart = anchorCenterX < minCenterX
                val offset = if (alignStart) {
                    maxCenterX - minCenterX
                } else {
                    if (anchorCenterX > maxCenterX) 0 else maxCenterX - anchorCenterX
                }

                // Shows or hides at once, depending on whether the anchor's center lies within the
                // screen width.
                show(anchorCenterX in 0..screenWidth, false)
                translationY = tipTargetY
                translationX = if (centered) {
                    (tipOffset).toFloat()
                } else if (alignStart) {
                    (tipOffset).toFloat() - (minCenterX - anchorCenterX)
                } else {
                    (-width / 2).toFloat() + anchorCenterX
                }
                val drawable = tooltipDrawable
                drawable.arrowOffset = offset
                drawable.updatePath(drawable.drawBounds)
            }
        }
    }

    constructor(c: Context) : super(c, null)

    init {
        setPadding(dpToPxInt(12), dpToPxInt(8), dpToPxInt(12), dpToPxInt(16))
        elevation = 4f
        // Starts GONE so the first show takes the fade-in branch of animateVisibility.
        visibility = View.GONE
        background = AnchorableTooltipDrawable(context)
    }

    private var animator: AnimationHandle? = null

    /**
     * Holds the pending delayed reposition, which is cancelled before each new show launches
     * another.
     */
    private var animationJob: Job? = null

    /**
     * Kept so that a new size listener replaces the previous one instead of stacking on it.
     */
    private var layoutListener: View.OnLayoutChangeListener? = null

    private val scope = CoroutineScope(Dispatchers.Main)

    private val tooltipDrawable
        get() = background as AnchorableTooltipDrawable

    /**
     * Acts only on a change: showing a tip that is already visible, or hiding one that is already
     * hidden, does nothing.
     */
    private fun animateVisibility(visibility: Boolean) {
        if (getVisibility() != View.VISIBLE && visibility) {
            animator?.cancel()
            setVisibility(View.VISIBLE)
            animationJob?.cancel()
            // Registers a one-shot size listener; the delayed job below repositions even if the
            // size never changes.
            animateAppearance(true)
            animationJob = scope.launchDelayed(50) {
                animateAppearance(false)
            }
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    this@AnchorableTipTextView.alpha = value
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                duration = 150
            }
            animator.start()
            this.animator = AnimationHandle(animator)
        } else if (getVisibility() == View.VISIBLE && !visibility) {
            animator?.cancel()
            setVisibility(View.GONE)
            // Leaves the view transparent while hidden, which matches the fade's starting value.
            alpha = 0f
        }
    }

    /**
     * animate only picks the timing: true waits for the next global layout pass and false acts at
     * once, and showing fades in either way.
     */
    fun show(visibility: Boolean, animate: Boolean) {
        if (animate) {
            getViewTreeObserver()!!.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    animateVisibility(visibility)
                    getViewTreeObserver()!!.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            animateVisibility(visibility)
        }
    }

    private fun animateAppearance(animate: Boolean) {
        if (animate) {
            layoutListener?.let { removeOnLayoutChangeListener(it) }
            layoutListener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    val newRect = Rect(left, top, right, bottom)
                    val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)
                    // Moves without a size change are ignored; only a new width or height triggers
                    // repositioning, after which the listener removes itself.
                    if (newRect.width() != oldRect.width() || newRect.height() != oldRect.height()) {
                        updatePosition()
                        removeOnLayoutChangeListener(this)
                    }
                }
            }.also { addOnLayoutChangeListener(it) }
        } else {
            updatePosition()
        }
    }

    companion object {
        const val DEFAULT_LAYER = 0
    }
}
