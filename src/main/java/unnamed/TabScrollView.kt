package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.calrarex.coremobile.dpToPxInt
import kotlin.math.max
import telsanix.all.R

/**
 * A [HorizontalScrollView] containing a row of tabs.
 * Expects [adapter] to provide the number of tabs and to bind each tab view.
 */
class TabScrollView(context: Context) : HorizontalScrollView(context) {
    /**
     * Listener for the horizontal scroll position of the [TabScrollView].
     */
    var scrollXListener: ((Int) -> Unit)? = null
    /**
     * Width of the empty space before the tabs. Negative values are treated as zero.
     */
    var contentOffsetLeft: Int = 0
        set(value) {
            // Clamping before the layout update means spacer views never receive a negative width.
            field = max(value, 0)
            updateOffsetViews()
        }
    /**
     * Width of the empty space after the tabs. Negative values are treated as zero.
     */
    var contentOffsetRight: Int = 0
        set(value) {
            field = max(value, 0)
            updateOffsetViews()
        }
    /**
     * Provider of the tabs shown by the view. Setting it rebuilds all tabs.
     */
    var adapter: Adapter? = null
        set(value) {
            field = value
            // Old tab views are dropped on every assignment, so views are never reused across
            // adapters; a null adapter leaves an empty row.
            tabsContainer.removeAllViews()
            val itemCount = field?.itemCount ?: 0
            repeat(itemCount) { index ->
                val item = TabItemView(ContextThemeWrapper(context, R.style.TextViewStyle_Bold))
                // Each tab is 48dp tall with content width; 4dp side margins leave 8dp between
                // neighbouring tabs.
                item.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        48.dpToPxInt()
                    )
                    .apply {
                        leftMargin = 4.dpToPxInt()
                        rightMargin = 4.dpToPxInt()
                        bottomMargin = 8.dpToPxInt()
                    }
                item.id = ViewCompat.generateViewId()
                tabsContainer.addView(item)
                // Binding happens after the view is attached, so it already has its parent and
                // layout params when bound.
                field?.bindItem(item, index)
            }
        }

    private val contentContainer =
        LinearLayout(context).apply {
            id = ViewCompat.generateViewId()
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    val tabsContainer =
        LinearLayout(context).apply {
            id = ViewCompat.generateViewId()
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    /**
     * Child order in contentContainer is fixed: updateOffsetViews finds the spacers by index 0 and
     * 2, with the tabs at index 1.
     */
    init {
        val startOffsetView = ImageView(context).apply {
            id = ViewCompat.generateViewId()
            // contentOffsetLeft is still 0 here, so both spacers start with zero width.
            layoutParams = LinearLayout.LayoutParams(contentOffsetLeft, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val endOffsetView = ImageView(context).apply {
            id = ViewCompat.generateViewId()
            layoutParams = LinearLayout.LayoutParams(contentOffsetRight, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // HorizontalScrollView accepts only one direct child, so every view is placed inside
        // contentContainer.
        addView(contentContainer)

        contentContainer.addView(startOffsetView)
        contentContainer.addView(tabsContainer)
        contentContainer.addView(endOffsetView)

        isHorizontalScrollBarEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER

        ScrollStateBinder(ScrollStateSource(this@TabScrollView))

    }

    private val scrollChangedListener = ScrollChangedListener(this@TabScrollView)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The tree observer reports scroll changes anywhere in the window, not only for this view.
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        super.onDetachedFromWindow()
    }

    /**
     * Assigning new layout params requests a layout pass.
     */
    private fun updateOffsetViews() {
        contentContainer.getChildAt(0).layoutParams =
            LinearLayout.LayoutParams(contentOffsetLeft, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentContainer.getChildAt(2).layoutParams =
            LinearLayout.LayoutParams(contentOffsetRight, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Supplies the tabs of the scroll view and binds their views.
     */
    abstract class Adapter {
        /** Called to bind child item view */
        abstract fun bindItem(view: TextView, position: Int)

        /** Called to get the item count that needs to be shown in the scroll view */
        abstract val itemCount: Int
    }
}
