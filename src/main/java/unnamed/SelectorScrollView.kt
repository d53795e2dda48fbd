/*
 * A horizontal scroll view that lets the user pick one item from a row. Inside a frame, a rounded
 * indicator sits beneath a row of item views built by an Adapter. Setting the adapter fades the
 * whole view out over 250 ms, rebuilds the row and fades it back in. It then adds a one-shot
 * layout listener that, over 200 ms, scrolls toward the item before the selected one and moves and
 * resizes the indicator to the selected item. The adapter's selected index is read only when that
 * listener runs.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.calrarex.coremobile.dpToPx
import com.calrarex.coremobile.dpToPxInt
import telsanix.all.R

open class SelectorScrollView<T : View>
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?
) : ObservableHorizontalScrollView(context, attrs) {
    companion object {
        const val INITIAL_INDEX = 0
    }

    val itemContainer: LinearLayout
    private val indicatorView: View
    private var scrollAnimator: ValueAnimator? = null

    private var runningAnimatorSet: AnimatorSet? = null

    var adapter: Adapter<T>? = null
        set(value) {
            field = value
            // Stops a fade that is still running, so two rebuild cycles do not fight over alpha.
            runningAnimatorSet?.cancel()
            val animatorSet = AnimatorSet()
            val updateListener = ValueAnimator.AnimatorUpdateListener {
                // This is the selector's own alpha, so the whole view fades, not just the items.
                alpha = it.animatedValue as Float
            }
            val animatorToZero = ValueAnimator.ofFloat(1f, 0f)
            val animatorToOne = ValueAnimator.ofFloat(0f, 1f)
            animatorToZero.duration = 250L
            animatorToZero.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // With a null adapter the old item views stay in place and only the fade runs.
                    val adapter = value ?: return

                    itemContainer.removeAllViews()

                    // Children are created and bound in index order, so the child index equals the
                    // adapter position that the layout listener later looks up.
                    repeat(adapter.getItemCount()) { index ->
                        val itemView = adapter.createView()
                        adapter.bindView(itemView, index)
                        itemContainer.addView(itemView, index)
                    }

                    // Positions are only valid after the new children are laid out, so the scroll
                    // waits for the next global layout.
                    scrollToSelectedOnLayout()
                }
            })
            animatorToOne.duration = 250L
            animatorToZero.addUpdateListener(updateListener)
            animatorToOne.addUpdateListener(updateListener)
            // Out for 250 ms, then in for 250 ms; the rebuild happens at the darkest point,
            // between the two.
            animatorSet.playSequentially(animatorToZero, animatorToOne)
            animatorSet.start()
            runningAnimatorSet = animatorSet
        }

    init {
        itemContainer =
            LinearLayout(context).apply {
                val fl =
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                // These 16 dp side margins are the same offset that the layout listener adds to
                // the indicator's x.
                fl.leftMargin = 16.dpToPxInt()
                fl.rightMargin = 16.dpToPxInt()
                layoutParams = fl
                id = ViewCompat.generateViewId()
            }
        val innerFrameLayout =
            FrameLayout(context).apply {
                layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                id = ViewCompat.generateViewId()
            }

        indicatorView =
            View(context).apply {
                // Zero size until the layout listener animates it to the selected item's bounds.
                layoutParams = FrameLayout.LayoutParams(0, 0)

                val normalRadiusPx = 16f.dpToPx()

                // The layout preview skips the drawable.
                if (!this@SelectorScrollView.isInEditMode) {
                    background =
                        DrawableSpec.RoundedShape(
                            tintRes = R.color.colorLightGrey4,
                            radius = DrawableSpec.CornerRadii(normalRadiusPx, normalRadiusPx, normalRadiusPx, normalRadiusPx)
                        ).toDrawable()
                }
                id = ViewCompat.generateViewId()
            }

        addView(innerFrameLayout)

        // Added before the item row, so the indicator is drawn underneath the items.
        innerFrameLayout.addView(indicatorView)

        innerFrameLayout.addView(itemContainer)
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    // Animates the scroll position and the indicator bounds towards the selected item once laid out.
    private class ScrollToSelectedListener(
        val view: View,
        val selector: SelectorScrollView<*>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Cancels an earlier scroll so that only one animation drives scrollX and the
            // indicator.
            selector.scrollAnimator?.cancel()

            val container = selector.itemContainer

            val scrollX = selector.scrollX

            val targetScrollX = try {
                // Aims at the previous item so that it stays in view at the left edge. For index
                // 0, getChildAt(-1) yields null, the access throws, and the catch leaves null for
                // orZero to handle. A null adapter goes the same way.
                val targetView = container.getChildAt(selector.adapter!!.getSelectedIndex() - 1)
                targetView.x.toInt()
            } catch (e: Exception) {
                null
            }

            val scrollXAnimatorValues = PropertyValuesHolder.ofInt("scrollX", scrollX, targetScrollX.orZero())

            val indicatorX = selector.indicatorView.x

            val targetX = try {
                // A child that is not a CarClassItem fails this cast and falls back the same way.
                val targetView = container.getChildAt(selector.adapter!!.getSelectedIndex()) as CarClassItem
                targetView.x + targetView.selectedXOffset
            } catch (e: Exception) {
                null
            }

            // Child x is relative to the item row, which sits 16 dp into the frame, so the same 16
            // dp is added. For example a child at 100 px with a 12 px offset and 16 dp of 40 px
            // gives 152.
            val xAnimatorValues = PropertyValuesHolder.ofFloat("x", indicatorX, targetX.orZero() + 16f.dpToPx())

            val indicatorW = selector.indicatorView.width

            val targetW = try {
                val targetView = container.getChildAt(selector.adapter!!.getSelectedIndex()) as CarClassItem
                targetView.selectedWidth
            } catch (e: Exception) {
                null
            }

            val widthAnimatorValues = PropertyValuesHolder.ofInt("width", indicatorW, targetW.orZero())

            val indicatorH = selector.indicatorView.height

            val targetH = try {
                val targetView = container.getChildAt(selector.adapter!!.getSelectedIndex()) as CarClassItem
                targetView.selectedHeight
            } catch (e: Exception) {
                null
            }

            val heightAnimatorValues = PropertyValuesHolder.ofInt("height", indicatorH, targetH.orZero())

            // A single animator carries four named value sets; the update listener reads each one
            // by name and applies it by hand.
            val animator = ValueAnimator()
            animator.setValues(scrollXAnimatorValues, xAnimatorValues, widthAnimatorValues, heightAnimatorValues)
            selector.scrollAnimator = animator
            animator.duration = 200L
            animator.addUpdateListener {
                val animatedScrollX = it.getAnimatedValue("scrollX") as Int
                selector.scrollTo(animatedScrollX, 0)

                val x = it.getAnimatedValue("x") as Float

                selector.indicatorView.x = x

                val w = it.getAnimatedValue("width") as Int

                val h = it.getAnimatedValue("height") as Int

                // Writing new layout params makes the indicator lay out again at the new size on
                // each frame.
                val lp =
                    (selector.indicatorView.layoutParams as FrameLayout.LayoutParams).apply {
                        width = w
                        height = h
                    }

                selector.indicatorView.layoutParams = lp
            }
            animator.start()

            // Removed right after starting, so the layouts caused by resizing the indicator do not
            // start the listener again. Each scrollToSelectedOnLayout call adds a fresh listener.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * Each call registers a separate listener on the item row's tree observer.
     */
    fun scrollToSelectedOnLayout() {
        val observer = itemContainer.viewTreeObserver
        val listener = ScrollToSelectedListener(itemContainer, this)
        observer.addOnGlobalLayoutListener(listener)
    }

    /**
     * Yields only the children of the requested type, in row order.
     */
    inline fun <reified T : Any> getAdapterChildren(): Sequence<T> = itemContainer.children.filterIsInstance<T>()

    final override fun addView(view: View) {
        super.addView(view)
    }

    abstract class Adapter<T> {
        /**
         * The number of children built on each rebuild.
         */
        abstract fun getItemCount(): Int

        abstract fun createView(): T

        abstract fun bindView(
            view: T,
            position: Int
        )

        /**
         * Read when a layout pass follows a rebuild or a scrollToSelectedOnLayout call, not when
         * the adapter is set.
         */
        abstract fun getSelectedIndex(): Int

        abstract fun release()
    }
}
