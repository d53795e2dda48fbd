/*
 * Binds the views of the choose-service screen. bind takes an already inflated root and looks up
 * each child by its resource id. It hands the root and fourteen children to the private
 * constructor, which stores them in final fields. Callers then reach the views through the public
 * fields and the root through getRoot. Nothing is reassigned after construction.
 */
package com.calrarex.telsanix.client.servicechoose.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import telsanix.all.R;

/**
 * View binding of layout/fragment_choose_service: the collapsing app bar with the logo, the search
 * field and the nearest-services row, the list, and the progress and error views.
 */
public final class FragmentChooseServiceBinding implements ViewBinding {
    /**
     * This is the view bind was called with. getRoot returns it unchanged, so it is the view the
     * owner attaches to the screen.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final Button errorAction;
    @NonNull
    public final LinearLayout errorContainer;
    @NonNull
    public final TextView errorSubtitle;
    @NonNull
    public final EditText filter;
    @NonNull
    public final ImageView filterClear;
    @NonNull
    public final RecyclerView items;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView magnifier;
    @NonNull
    public final TextView nearestFirms;
    @NonNull
    public final TextView previousStepText;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The constructor is private, so bind is the only way to build a binding. Each argument is
     * stored in the field of the same name. The order of the lookups in bind must therefore follow
     * this parameter list exactly.
     */
    private FragmentChooseServiceBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull Button errorAction, @NonNull LinearLayout errorContainer,
            @NonNull TextView errorSubtitle, @NonNull EditText filter,
            @NonNull ImageView filterClear, @NonNull RecyclerView items,
            @NonNull ImageView logoImage, @NonNull ImageView magnifier,
            @NonNull TextView nearestFirms, @NonNull TextView previousStepText,
            @NonNull ProgressBar progress, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.collapsingToolbar = collapsingToolbar;
        this.errorAction = errorAction;
        this.errorContainer = errorContainer;
        this.errorSubtitle = errorSubtitle;
        this.filter = filter;
        this.filterClear = filterClear;
        this.items = items;
        this.logoImage = logoImage;
        this.magnifier = magnifier;
        this.nearestFirms = nearestFirms;
        this.previousStepText = previousStepText;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    /**
     * Returns the CoordinatorLayout given to bind, typed more narrowly than View so callers need
     * no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The root must already be inflated from fragment_choose_service. bind looks up views but
     * creates none.
     */
    @NonNull
    public static FragmentChooseServiceBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the root is not a CoordinatorLayout. Each lookup
        // searches below the root for its id. The view's type is inferred from the constructor
        // parameter it fills, so a view of another class under that id also throws
        // ClassCastException here. For example, the third lookup (errorAction) must return a
        // Button.
        return new FragmentChooseServiceBinding((CoordinatorLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.appbar),
                ViewBindings.findChildViewById(rootView, R.id.collapsingToolbar),
                ViewBindings.findChildViewById(rootView, R.id.errorAction),
                ViewBindings.findChildViewById(rootView, R.id.errorContainer),
                ViewBindings.findChildViewById(rootView, R.id.errorSubtitle),
                ViewBindings.findChildViewById(rootView, R.id.filter),
                ViewBindings.findChildViewById(rootView, R.id.filterClear),
                ViewBindings.findChildViewById(rootView, R.id.items),
                ViewBindings.findChildViewById(rootView, R.id.logoImage),
                ViewBindings.findChildViewById(rootView, R.id.magnifier),
                ViewBindings.findChildViewById(rootView, R.id.nearestFirms),
                ViewBindings.findChildViewById(rootView, R.id.previousStepText),
                ViewBindings.findChildViewById(rootView, R.id.progress),
                ViewBindings.findChildViewById(rootView, R.id.toolbar));
    }
}
