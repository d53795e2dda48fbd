/*
 * Finds the promo code screen's three child views inside a root view and keeps them, with that
 * root, as final fields. The constructor is private, so bind is the only way to build one.
 */
package com.calrarex.enter_promocode.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/**
 * View binding of layout/fragment_who_invited_you: the toolbar, the list of code entries and the
 * progress shown while a code is being applied.
 */
public final class FragmentWhoInvitedYouBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView whoInvitedYouList;
    @NonNull
    public final ProgressBar whoInvitedYouProgress;
    @NonNull
    public final Toolbar whoInvitedYouToolbar;

    private FragmentWhoInvitedYouBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView whoInvitedYouList,
            @NonNull ProgressBar whoInvitedYouProgress,
            @NonNull Toolbar whoInvitedYouToolbar) {
        this.rootView = rootView;
        this.whoInvitedYouList = whoInvitedYouList;
        this.whoInvitedYouProgress = whoInvitedYouProgress;
        this.whoInvitedYouToolbar = whoInvitedYouToolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWhoInvitedYouBinding bind(@NonNull View rootView) {
        // Each lookup yields null when the id is not under rootView. All three are checked
        // together afterwards.
        RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.who_invited_you_list);
        ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.who_invited_you_progress);
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.who_invited_you_toolbar);
        // A missing view fails the whole bind. The message names only the layout, not which id was
        // absent.
        if (list == null || progress == null || toolbar == null) {
            throw new NullPointerException("Missing required view in fragment_who_invited_you");
        }
        // The cast assumes the root passed in is the layout's FrameLayout. Any other root type
        // throws ClassCastException here.
        return new FragmentWhoInvitedYouBinding((FrameLayout) rootView, list, progress, toolbar);
    }
}
