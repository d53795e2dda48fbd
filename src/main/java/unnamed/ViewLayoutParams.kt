package unnamed

import android.view.View
import android.view.ViewGroup

// Moved out of ViewAndGeoExtensions.kt unchanged, so the screens that size views can compile
// before the rest of that file does.

public fun View.setSize(
    width: Int,
    height: Int
) {
    val layoutParams: ViewGroup.LayoutParams? = getLayoutParams()
    // Existing params are reused so their other fields are kept. New ones are created only when
    // the view has none.
    val params = layoutParams ?: ViewGroup.LayoutParams(width, height)
    params.width = width
    params.height = height
    setLayoutParams(params)
}

public val View.marginLayoutParams: ViewGroup.MarginLayoutParams?
    get() = layoutParams as? ViewGroup.MarginLayoutParams

/**
 * Returns the view's margin layout params, or new ones built from its current (or match-parent) params.
 */
public fun View.marginLayoutParamsOrNew(): ViewGroup.MarginLayoutParams =
    marginLayoutParams ?: ViewGroup.MarginLayoutParams(layoutParams ?: ViewGroup.LayoutParams(-1, -1))

public fun View.setTopMargin(value: Int) {
    val params = marginLayoutParamsOrNew()
    params.topMargin = value
    layoutParams = params
}

public fun View.setBottomMargin(value: Int) {
    val params = marginLayoutParamsOrNew()
    params.bottomMargin = value
    layoutParams = params
}

/** The view's bottom margin; 0 without margin layout params. */
public fun View.bottomMarginOrZero(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

/** Sizes view, as [View.setSize] does. */
@JvmName("setSizeOf")
public fun setSize(view: View, width: Int, height: Int) {
    view.setSize(width, height)
}
