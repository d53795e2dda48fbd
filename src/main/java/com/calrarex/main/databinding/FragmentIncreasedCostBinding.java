/*
 * Holds typed references to the increased-cost alert's two text views and two Material buttons,
 * taken from a layout that has already been inflated. Callers pass the root to bind, then read the
 * fields to set text and attach click handlers. They use getRoot as the view to show. The class
 * keeps no other state and never inflates anything itself.
 */
package com.calrarex.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import telsanix.all.R;

/**
 * View binding of layout/fragment_increased_cost: the alert's title and text, and its continue and
 * cancel buttons.
 */
public final class FragmentIncreasedCostBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView description;
    @NonNull
    public final MaterialButton continueButton;
    @NonNull
    public final MaterialButton cancelButton;

    private FragmentIncreasedCostBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
            @NonNull TextView description, @NonNull MaterialButton continueButton,
            @NonNull MaterialButton cancelButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.description = description;
        this.continueButton = continueButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIncreasedCostBinding bind(@NonNull View rootView) {
        // All four lookups run against the same root. Because the button parameters are typed
        // MaterialButton, a continueButton or cancelButton id on a plain Button view fails with
        // ClassCastException here. Any TextView subclass satisfies titleView and description.
        return new FragmentIncreasedCostBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.titleView),
                ViewBindings.findChildViewById(rootView, R.id.description),
                ViewBindings.findChildViewById(rootView, R.id.continueButton),
                ViewBindings.findChildViewById(rootView, R.id.cancelButton));
    }
}
