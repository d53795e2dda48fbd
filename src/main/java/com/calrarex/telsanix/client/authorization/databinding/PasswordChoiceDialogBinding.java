/*
 * Holds typed references to the password method dialog's list and title under a LinearLayout root,
 * and instances are created only by bind, which casts the root and finds both children by id.
 */
package com.calrarex.telsanix.client.authorization.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/**
 * View binding of layout/password_choice_dialog: the title and the list of ways to get a password.
 */
public final class PasswordChoiceDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView passwordMethodChoiceList;
    @NonNull
    public final TextView titleView;

    /**
     * Private, so instances come only from bind.
     */
    private PasswordChoiceDialogBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView passwordMethodChoiceList, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.passwordMethodChoiceList = passwordMethodChoiceList;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasswordChoiceDialogBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws, and the list and title are looked up
        // among the root's children and passed in constructor order.
        return new PasswordChoiceDialogBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.passwordMethodChoiceList),
                ViewBindings.findChildViewById(rootView, R.id.titleView));
    }
}
