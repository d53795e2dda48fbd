/*
 * Wraps an inflated add_comment_dialog root together with its title, text field and ready button,
 * all found by bind.
 */
package com.calrarex.order_wishes.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import telsanix.all.R;

/** View binding of layout/add_comment_dialog: the title, the comment field and the ready button. */
public final class AddCommentDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextInputLayout til;
    @NonNull
    public final MaterialButton confirm;

    private AddCommentDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
            @NonNull TextInputLayout til, @NonNull MaterialButton confirm) {
        this.rootView = rootView;
        // container is the root itself, not a child, so getRoot() and container refer to one view.
        this.container = rootView;
        this.titleView = titleView;
        this.til = til;
        this.confirm = confirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddCommentDialogBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException;
        // findChildViewById searches only the root's descendants, not the root itself, and returns
        // null when an ID is absent.
        return new AddCommentDialogBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.titleView),
                ViewBindings.findChildViewById(rootView, R.id.til),
                ViewBindings.findChildViewById(rootView, R.id.confirm));
    }
}
