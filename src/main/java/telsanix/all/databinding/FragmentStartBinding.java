/*
 * Gives typed access to the fragment_start layout: its ConstraintLayout root and the children with
 * ids callToDispatcher, errorContainer, errorContainerGroup, errorDescription, logo and repeat.
 * bind looks each child up by id once, and the private constructor stores the results in final
 * fields. Code that holds the binding can then read these views without searching the hierarchy
 * again.
 */
package telsanix.all.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/** View binding of layout/fragment_start: the logo and the error block of the start screen. */
public final class FragmentStartBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button callToDispatcher;
    @NonNull
    public final LinearLayout errorContainer;
    /**
     * A ConstraintLayout Group: the visibility set on it is applied to the views it references in
     * the layout.
     */
    @NonNull
    public final Group errorContainerGroup;
    @NonNull
    public final TextView errorDescription;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final Button repeat;

    private FragmentStartBinding(@NonNull ConstraintLayout rootView, @NonNull Button callToDispatcher,
            @NonNull LinearLayout errorContainer, @NonNull Group errorContainerGroup,
            @NonNull TextView errorDescription, @NonNull ImageView logo, @NonNull Button repeat) {
        this.rootView = rootView;
        this.callToDispatcher = callToDispatcher;
        this.errorContainer = errorContainer;
        this.errorContainerGroup = errorContainerGroup;
        this.errorDescription = errorDescription;
        this.logo = logo;
        this.repeat = repeat;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStartBinding bind(@NonNull View rootView) {
        // findChildViewById searches only the root's descendants and returns null when no view has
        // the id. The cast expects the layout's root to be a ConstraintLayout.
        return new FragmentStartBinding((ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.callToDispatcher),
                ViewBindings.findChildViewById(rootView, R.id.errorContainer),
                ViewBindings.findChildViewById(rootView, R.id.errorContainerGroup),
                ViewBindings.findChildViewById(rootView, R.id.errorDescription),
                ViewBindings.findChildViewById(rootView, R.id.logo),
                ViewBindings.findChildViewById(rootView, R.id.repeat));
    }
}
