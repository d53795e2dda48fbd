/*
 * Wraps an inflated bonus sheet so callers reach its views as typed fields instead of looking each
 * one up. The static bind takes the inflated root, looks up each child by id and hands them to the
 * private constructor, so bind is the only way to get an instance. getRoot then returns the root
 * to whoever attaches it.
 */
package com.calrarex.bonuses_picker.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/**
 * View binding of layout/bonus_bottomsheet: the balance and range texts, the amount picker with its
 * loading progress and the backdrop shown with it, and the confirm button.
 */
public final class BonusBottomsheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View background;
    @NonNull
    public final Button commit;
    @NonNull
    public final NumberPicker picker;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    /**
     * Private, so each instance comes from bind with the views already found.
     */
    private BonusBottomsheetBinding(@NonNull LinearLayout rootView, @NonNull View background, @NonNull Button commit,
            @NonNull NumberPicker picker, @NonNull ProgressBar progress, @NonNull TextView subtitle,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.background = background;
        this.commit = commit;
        this.picker = picker;
        this.progress = progress;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout. Any other view fails the cast with a ClassCastException
     * before a child is looked up, because the cast is the first argument evaluated.
     */
    @NonNull
    public static BonusBottomsheetBinding bind(@NonNull View rootView) {
        // Each child is found by its R.id among the root's descendants, in the order the
        // constructor takes them.
        return new BonusBottomsheetBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.background),
                ViewBindings.findChildViewById(rootView, R.id.commit),
                ViewBindings.findChildViewById(rootView, R.id.picker),
                ViewBindings.findChildViewById(rootView, R.id.progress),
                ViewBindings.findChildViewById(rootView, R.id.subtitle),
                ViewBindings.findChildViewById(rootView, R.id.title));
    }
}
