/*
 * Holds the views passed to the public constructor, which looks nothing up itself, so the caller
 * must find each child view first; getRoot returns the stored layout.
 */
package unnamed;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/main_view_top_alert merged into the top alert view: arrow, title and subtitle. */
public final class TopAlertBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView arrow;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    /**
     * Every argument is marked non-null, and the fields are final, so the binding keeps these same
     * views for its whole life.
     */
    public TopAlertBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView arrow,
            @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
