/*
 * Gives typed access to the profile-info form: a toolbar, a description, a Material text field
 * together with its edit text, a submit button, and a plain View and ProgressBar for a busy state.
 * bind casts the given root to FrameLayout, looks up the seven views under it by id, and builds
 * the binding through the private constructor. getRoot returns that FrameLayout.
 */
package com.calrarex.profile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import telsanix.all.R;

/**
 * View binding of layout/layout_add_email: the form adding a name or an e-mail: toolbar, description, input, submit button and the progress over it.
 */
public final class LayoutAddEmailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Toolbar addProfileInfoToolbar;
    @NonNull
    public final TextView addProfileInfoDescription;
    /**
     * The TextInputLayout and the TextInputEditText are looked up by separate ids and kept
     * separately. Callers can then use the wrapper for things such as error text and the edit text
     * for the typed value.
     */
    @NonNull
    public final TextInputLayout addProfileInfoInputLayout;
    @NonNull
    public final TextInputEditText addProfileInfoInput;
    @NonNull
    public final MaterialButton addProfileInfoSubmit;
    /**
     * Typed as a plain View, so only View members such as visibility are available through this
     * field.
     */
    @NonNull
    public final View addProfileInfoProgressBackground;
    @NonNull
    public final ProgressBar addProfileInfoProgress;

    /**
     * Parameters are positional, in the same order as the lookups in bind. Several share the View
     * hierarchy closely enough that a swapped pair may still compile.
     */
    private LayoutAddEmailBinding(@NonNull FrameLayout rootView,
            @NonNull Toolbar addProfileInfoToolbar,
            @NonNull TextView addProfileInfoDescription,
            @NonNull TextInputLayout addProfileInfoInputLayout,
            @NonNull TextInputEditText addProfileInfoInput,
            @NonNull MaterialButton addProfileInfoSubmit,
            @NonNull View addProfileInfoProgressBackground,
            @NonNull ProgressBar addProfileInfoProgress) {
        this.rootView = rootView;
        this.addProfileInfoToolbar = addProfileInfoToolbar;
        this.addProfileInfoDescription = addProfileInfoDescription;
        this.addProfileInfoInputLayout = addProfileInfoInputLayout;
        this.addProfileInfoInput = addProfileInfoInput;
        this.addProfileInfoSubmit = addProfileInfoSubmit;
        this.addProfileInfoProgressBackground = addProfileInfoProgressBackground;
        this.addProfileInfoProgress = addProfileInfoProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddEmailBinding bind(@NonNull View rootView) {
        // The cast requires a FrameLayout root, or it throws ClassCastException. findChildViewById
        // searches only the root's children and their subtrees, and a view of the wrong type under
        // an id fails with ClassCastException when it is passed to the constructor.
        return new LayoutAddEmailBinding((FrameLayout) rootView
                , ViewBindings.findChildViewById(rootView, R.id.addProfileInfoToolbar)
                , ViewBindings.findChildViewById(rootView, R.id.addProfileInfoDescription)
                , ViewBindings.findChildViewById(rootView, R.id.addProfileInfoInputLayout)
                , ViewBindings.findChildViewById(rootView, R.id.addProfileInfoInput)
                , ViewBindings.findChildViewById(rootView, R.id.addProfileInfoSubmit)
                , ViewBindings.findChildViewById(rootView, R.id.addProfileInfoProgressBackground)
                , ViewBindings.findChildViewById(rootView, R.id.addProfileInfoProgress));
    }
}
