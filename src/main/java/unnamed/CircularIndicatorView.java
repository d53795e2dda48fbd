/*
 * Reads a progress indicator's size, track thickness and direction from styled attributes at
 * indexes 2, 1 and 0, falling back to medium dimension resources when the size or thickness
 * attribute is unset.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import telsanix.all.R;

public final class CircularIndicatorView extends IndicatorSpec {

    public int trackThickness;
    public int indicatorSize;
    public int indicatorDirection;

    @Override
    public final void reset() {
    }

    public CircularIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.circularProgressIndicatorStyle,
                R.style.Widget_MaterialComponents_CircularProgressIndicator);
        int size = context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_circular_size_medium);
        int dimensionTrackThickness = context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_circular_inset_medium);
        TypedArray attr = ThemeChecks.obtainStyledAttributes(
                context,
                attrs,
                Styleables.CIRCULAR_INDICATOR_ATTRS,
                R.attr.circularProgressIndicatorStyle,
                R.style.Widget_MaterialComponents_CircularProgressIndicator
        );
        // The size is never less than twice the inherited thickness, e.g. a styled size of 6px
        // with a thickness of 4px gives 8px.
        this.indicatorSize = Math.max(
                ResourceValues.getDimensionPixelSize(context, attr, 2, size),
                this.thickness * 2);
        this.trackThickness = ResourceValues.getDimensionPixelSize(context, attr, 1, dimensionTrackThickness);
        // Direction defaults to 0 when the attribute is absent.
        this.indicatorDirection = attr.getInt(0, 0);
        // The attributes are recycled only after the last read from them.
        attr.recycle();
    }
}
