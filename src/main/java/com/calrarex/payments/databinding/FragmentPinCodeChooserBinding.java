package com.calrarex.payments.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import telsanix.all.R;

/**
 * View binding of layout/fragment_pin_code_chooser inside its sheet: the PIN code field, the
 * confirm button and the progress over them.
 */
public final class FragmentPinCodeChooserBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final EditText input;
    @NonNull
    public final MaterialButton confirm;
    @NonNull
    public final View background;
    @NonNull
    public final ProgressBar progress;

    private FragmentPinCodeChooserBinding(@NonNull FrameLayout rootView, @NonNull EditText input,
            @NonNull MaterialButton confirm, @NonNull View background, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.input = input;
        this.confirm = confirm;
        this.background = background;
        this.progress = progress;
    }

    /** The content's own root (the sheet's padding and background go on it). */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Binds the content found under [rootView] (the sheet holding it). */
    public static FragmentPinCodeChooserBinding bind(@NonNull View rootView) {
        View input = rootView.findViewById(R.id.input);
        return new FragmentPinCodeChooserBinding((FrameLayout) input.getParent().getParent(), (EditText) input,
                rootView.findViewById(R.id.confirm),
                rootView.findViewById(R.id.background),
                rootView.findViewById(R.id.progress));
    }
}
