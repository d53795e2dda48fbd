/*
 * Holds typed references to the three children of the password limit screen under a LinearLayout
 * root. The static bind casts the root, finds each child by id and passes them to the private
 * constructor in order, and callers then use the public final fields.
 */
package com.calrarex.telsanix.client.authorization.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import telsanix.all.R;

/**
 * View binding of layout/fragment_password_limit: the close cross, the message and the button that
 * calls the dispatcher.
 */
public final class FragmentPasswordLimitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView passwordGetErrorClose;
    @NonNull
    public final TextView passwordGetErrorSubtitle;
    @NonNull
    public final MaterialButton passwordLimitDispButton;

    /**
     * Private, so the argument order in bind must match these parameters.
     */
    private FragmentPasswordLimitBinding(@NonNull LinearLayout rootView, @NonNull ImageView passwordGetErrorClose,
            @NonNull TextView passwordGetErrorSubtitle, @NonNull MaterialButton passwordLimitDispButton) {
        this.rootView = rootView;
        this.passwordGetErrorClose = passwordGetErrorClose;
        this.passwordGetErrorSubtitle = passwordGetErrorSubtitle;
        this.passwordLimitDispButton = passwordLimitDispButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPasswordLimitBinding bind(@NonNull View rootView) {
        // The root cast throws ClassCastException if the layout's root is not a LinearLayout. Each
        // lookup's result is cast to its parameter type, so a child of another class under one of
        // these ids throws too.
        return new FragmentPasswordLimitBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.passwordGetErrorClose),
                ViewBindings.findChildViewById(rootView, R.id.passwordGetErrorSubtitle),
                ViewBindings.findChildViewById(rootView, R.id.passwordLimitDispButton));
    }
}
