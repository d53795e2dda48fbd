/*
 * bind looks up the item view's six children by id and passes them, with the item view cast to
 * ConstraintLayout, to the private constructor. The final fields then keep those views, and
 * getRoot returns the item view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import telsanix.all.R;

/**
 * View binding of a UniversalRecyclerViewItem's children, declared inside it in the layout that
 * uses it: icon, title, subtitle, end icon, switch and divider.
 */
public final class UniversalRecyclerViewItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ImageView endIcon;
    @NonNull
    public final SwitchCompat switchButton;
    @NonNull
    public final View divider;

    /**
     * Private, so bind is the only way to build one from outside the class.
     */
    private UniversalRecyclerViewItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageView endIcon,
            @NonNull SwitchCompat switchButton, @NonNull View divider) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.endIcon = endIcon;
        this.switchButton = switchButton;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The cast throws ClassCastException when the root is not a ConstraintLayout. findViewById
     * searches the root and all its descendants, so each child may sit at any depth inside the
     * item.
     */
    public static UniversalRecyclerViewItemBinding bind(@NonNull View rootView) {
        return new UniversalRecyclerViewItemBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.title),
                rootView.findViewById(R.id.subtitle),
                rootView.findViewById(R.id.endIcon),
                rootView.findViewById(R.id.switchButton),
                rootView.findViewById(R.id.divider));
    }
}
