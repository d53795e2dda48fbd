/*
 * Wraps the activity_enter layout, whose root is itself a FragmentContainerView, so the activity
 * gets that view as a typed object. Both inflate overloads create the view and pass it to bind,
 * which only casts it.
 */
package telsanix.all.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import telsanix.all.R;

/** View binding of layout/activity_enter: the navigation host that fills the activity. */
public final class ActivityEnterBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    private ActivityEnterBinding(@NonNull FragmentContainerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEnterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, with parent only lending layout parameters,
        // and is added afterwards when asked. A true attachToParent therefore needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_enter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEnterBinding bind(@NonNull View rootView) {
        return new ActivityEnterBinding((FragmentContainerView) rootView);
    }
}
