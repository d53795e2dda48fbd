/*
 * Holds the root constraint layout and six of its child views as final references, each set once
 * by the constructor and never reassigned. Callers reach the children through the public fields,
 * and reach the root only through getRoot, the one method ViewBinding requires.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/view_card_view_with_addresses merged into the address card. */
public final class CurrentPointsViewBinding implements ViewBinding {
    /**
     * Private, so the root is read only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView addNewPoint;
    @NonNull
    public final View divider;
    @NonNull
    public final View divider2;
    @NonNull
    public final AppCompatTextView entrance;
    @NonNull
    public final AppCompatTextView firstPointTitle;
    @NonNull
    public final AppCompatTextView secondPointTitle;

    public CurrentPointsViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView addNewPoint,
            @NonNull View divider, @NonNull View divider2, @NonNull AppCompatTextView entrance,
            @NonNull AppCompatTextView firstPointTitle, @NonNull AppCompatTextView secondPointTitle) {
        this.rootView = rootView;
        this.addNewPoint = addNewPoint;
        this.divider = divider;
        this.divider2 = divider2;
        this.entrance = entrance;
        this.firstPointTitle = firstPointTitle;
        this.secondPointTitle = secondPointTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
