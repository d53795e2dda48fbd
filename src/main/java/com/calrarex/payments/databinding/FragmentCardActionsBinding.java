/*
 * Gives the card actions sheet typed access to its two rows, with getRoot() returning the
 * cardActionsRoot layout rather than a wrapping view that bind was handed.
 */
package com.calrarex.payments.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/** View binding of layout/fragment_card_actions: the delete-card and close rows. */
public final class FragmentCardActionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView delete;
    @NonNull
    public final TextView close;

    private FragmentCardActionsBinding(@NonNull LinearLayout rootView, @NonNull TextView delete,
            @NonNull TextView close) {
        this.rootView = rootView;
        this.delete = delete;
        this.close = close;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** [rootView] is the sheet's view or this layout's own root; the rows are found under it. */
    public static FragmentCardActionsBinding bind(@NonNull View rootView) {
        // When rootView carries the cardActionsRoot ID itself, it is cast directly and must be a
        // LinearLayout; otherwise findViewById searches it and its descendants for that ID.
        LinearLayout content = rootView.getId() == R.id.cardActionsRoot
                ? (LinearLayout) rootView : rootView.findViewById(R.id.cardActionsRoot);
        // The rows are searched from rootView, not from content, so a wrapper that is passed in
        // still finds them.
        return new FragmentCardActionsBinding(content,
                ViewBindings.findChildViewById(rootView, R.id.delete),
                ViewBindings.findChildViewById(rootView, R.id.close));
    }
}
