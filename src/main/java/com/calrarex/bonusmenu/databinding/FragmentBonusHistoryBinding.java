/*
 * Wraps the inflated bonus-history layout in typed fields. bind finds the five views below the
 * given root and checks them all, and only then builds the instance through the private
 * constructor. getRoot hands back that same root. Unlike a binding that casts its root, this one
 * accepts any kind of root view.
 */
package com.calrarex.bonusmenu.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/**
 * View binding of layout/fragment_bonus_history inside its sheet: the balance, the history list or
 * the text shown instead of an empty one, and the progress over them while the history loads.
 */
public final class FragmentBonusHistoryBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView currentBonuses;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final View progressBackground;
    @NonNull
    public final ProgressBar progress;

    /**
     * Private, because bind is the only caller and it passes views it has already checked are
     * present.
     */
    private FragmentBonusHistoryBinding(@NonNull View rootView, @NonNull TextView currentBonuses,
            @NonNull TextView errorText, @NonNull RecyclerView list,
            @NonNull View progressBackground, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.currentBonuses = currentBonuses;
        this.errorText = errorText;
        this.list = list;
        this.progressBackground = progressBackground;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBonusHistoryBinding bind(@NonNull View rootView) {
        // All five lookups run first and the null check after, so a missing view is reported the
        // same way whichever of the five it is.
        TextView currentBonuses = ViewBindings.findChildViewById(rootView, R.id.current_bonuses);
        TextView errorText = ViewBindings.findChildViewById(rootView, R.id.error_text);
        RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
        View progressBackground = ViewBindings.findChildViewById(rootView, R.id.progress_background);
        ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
        if (currentBonuses == null || errorText == null || list == null || progressBackground == null
                || progress == null) {
            // The message names the layout but not which view was missing.
            throw new NullPointerException("Missing required view in fragment_bonus_history");
        }
        return new FragmentBonusHistoryBinding(rootView, currentBonuses, errorText, list,
                progressBackground, progress);
    }
}
