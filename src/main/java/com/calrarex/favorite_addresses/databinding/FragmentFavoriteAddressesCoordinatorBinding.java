/*
 * Holds the views of the favourite addresses screen: the root CoordinatorLayout and twelve child
 * views, handed in through the public constructor and kept as final fields. There is no bind
 * method here, so the caller finds and passes every view itself, and getRoot returns the root as
 * given.
 */
package com.calrarex.favorite_addresses.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.calrarex.favorite_addresses.internal.FavoriteAddressView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * View binding of layout/fragment_favorite_addresses_coordinator: the favourite addresses: home and work rows with
 * their add buttons, the list of other addresses and its add button, under a collapsing toolbar.
 */
public final class FragmentFavoriteAddressesCoordinatorBinding implements ViewBinding {
    /**
     * Private, so outside code reaches the root only through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppCompatTextView addAnother;
    @NonNull
    public final AppCompatTextView addHouse;
    @NonNull
    public final AppCompatTextView addWork;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final TextView coordinatorSubtitle;
    /**
     * house and work are FavoriteAddressView rows. addHouse and addWork are separate text views.
     */
    @NonNull
    public final FavoriteAddressView house;
    @NonNull
    public final NestedScrollView nestedScroll;
    @NonNull
    public final RecyclerView otherList;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FavoriteAddressView work;

    public FragmentFavoriteAddressesCoordinatorBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatTextView addAnother, @NonNull AppCompatTextView addHouse,
            @NonNull AppCompatTextView addWork, @NonNull AppBarLayout appbar,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView coordinatorSubtitle,
            @NonNull FavoriteAddressView house, @NonNull NestedScrollView nestedScroll,
            @NonNull RecyclerView otherList, @NonNull ProgressBar progress, @NonNull Toolbar toolbar,
            @NonNull FavoriteAddressView work) {
        this.rootView = rootView;
        this.addAnother = addAnother;
        this.addHouse = addHouse;
        this.addWork = addWork;
        this.appbar = appbar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorSubtitle = coordinatorSubtitle;
        this.house = house;
        this.nestedScroll = nestedScroll;
        this.otherList = otherList;
        this.progress = progress;
        this.toolbar = toolbar;
        this.work = work;
    }

    /**
     * Narrows ViewBinding's View return type to CoordinatorLayout, so callers get the layout's own
     * type without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
