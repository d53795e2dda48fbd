/*
 * Holds typed references to the views of the password entry screen under a FrameLayout root: the
 * code field, the countdown row, the call and SMS resend buttons each with its own FrameLayout,
 * the toolbar, and a background view with a progress bar. Instances come only from the static
 * bind, which casts the root, looks up fifteen children by id and passes them to the private
 * constructor in that same order. The fields are public and final, so callers work on the views
 * directly and reach the root through getRoot.
 */
package com.calrarex.telsanix.client.authorization.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/**
 * View binding of layout/fragment_password_get: the password field, the countdown, the request
 * buttons and the progress overlay.
 */
public final class FragmentPasswordGetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Typed only as View, so callers can change visibility or colour on it but no widget-specific
     * state.
     */
    @NonNull
    public final View enterPassBackground;
    @NonNull
    public final ProgressBar enterPassProgress;
    @NonNull
    public final TextView beforeNextRequest;
    @NonNull
    public final LinearLayout enterPasswordContainer;
    @NonNull
    public final TextView enterPasswordDescription;
    @NonNull
    public final TextView enterPasswordHaveNotGotPassword;
    /**
     * Each resend button and its FrameLayout are bound separately, so a caller can toggle the
     * holder or the button alone.
     */
    @NonNull
    public final Button enterPasswordOneMoreCall;
    @NonNull
    public final FrameLayout enterPasswordOneMoreCallRoot;
    @NonNull
    public final Button enterPasswordOneMoreSms;
    @NonNull
    public final FrameLayout enterPasswordOneMoreSmsRoot;
    @NonNull
    public final EditText enterPasswordPinView;
    /**
     * The timer row, the seconds text and that text's container are three separate views, each of
     * which a caller can toggle on its own.
     */
    @NonNull
    public final LinearLayout enterPasswordTimer;
    @NonNull
    public final TextView enterPasswordTimerSeconds;
    @NonNull
    public final FrameLayout enterPasswordTimerSecondsContainer;
    /**
     * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar, so a layout that uses
     * the platform class fails the cast in bind.
     */
    @NonNull
    public final Toolbar enterPasswordToolbar;

    /**
     * Private, so bind is the only entry point. Its fifteen child parameters must match the lookup
     * order in bind, and because TextView, Button and FrameLayout parameters repeat, a swapped
     * pair still compiles but binds the wrong views.
     */
    private FragmentPasswordGetBinding(@NonNull FrameLayout rootView,
            @NonNull View enterPassBackground,
            @NonNull ProgressBar enterPassProgress,
            @NonNull TextView beforeNextRequest,
            @NonNull LinearLayout enterPasswordContainer,
            @NonNull TextView enterPasswordDescription,
            @NonNull TextView enterPasswordHaveNotGotPassword,
            @NonNull Button enterPasswordOneMoreCall,
            @NonNull FrameLayout enterPasswordOneMoreCallRoot,
            @NonNull Button enterPasswordOneMoreSms,
            @NonNull FrameLayout enterPasswordOneMoreSmsRoot,
            @NonNull EditText enterPasswordPinView,
            @NonNull LinearLayout enterPasswordTimer,
            @NonNull TextView enterPasswordTimerSeconds,
            @NonNull FrameLayout enterPasswordTimerSecondsContainer,
            @NonNull Toolbar enterPasswordToolbar) {
        this.rootView = rootView;
        this.enterPassBackground = enterPassBackground;
        this.enterPassProgress = enterPassProgress;
        this.beforeNextRequest = beforeNextRequest;
        this.enterPasswordContainer = enterPasswordContainer;
        this.enterPasswordDescription = enterPasswordDescription;
        this.enterPasswordHaveNotGotPassword = enterPasswordHaveNotGotPassword;
        this.enterPasswordOneMoreCall = enterPasswordOneMoreCall;
        this.enterPasswordOneMoreCallRoot = enterPasswordOneMoreCallRoot;
        this.enterPasswordOneMoreSms = enterPasswordOneMoreSms;
        this.enterPasswordOneMoreSmsRoot = enterPasswordOneMoreSmsRoot;
        this.enterPasswordPinView = enterPasswordPinView;
        this.enterPasswordTimer = enterPasswordTimer;
        this.enterPasswordTimerSeconds = enterPasswordTimerSeconds;
        this.enterPasswordTimerSecondsContainer = enterPasswordTimerSecondsContainer;
        this.enterPasswordToolbar = enterPasswordToolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPasswordGetBinding bind(@NonNull View rootView) {
        // Casting the root throws ClassCastException unless the layout's root is a FrameLayout.
        // findChildViewById searches the root's children, and each result is cast to the matching
        // parameter type, so a view of another class under one of these ids also throws here.
        return new FragmentPasswordGetBinding((FrameLayout) rootView
                , ViewBindings.findChildViewById(rootView, R.id.enterPassBackground)
                , ViewBindings.findChildViewById(rootView, R.id.enterPassProgress)
                , ViewBindings.findChildViewById(rootView, R.id.beforeNextRequest)
                , ViewBindings.findChildViewById(rootView, R.id.enterPasswordContainer)
                , ViewBindings.findChildViewById(rootView, R.id.enterPasswordDescription)
                , ViewBindings.findChildViewById(rootView, R.id.enterPasswordHaveNotGotPassword)
                , ViewBindings.findChildViewById(rootView, R.id.enterPasswordOneMoreCall)
                , ViewBindings.findChildViewById(rootView, R.id.enterPasswordOneMoreCallRoot)
                , ViewBindings.findChildViewById(rootView, R.id.enterPasswordOneMoreSms)
                , ViewBindings.findChildViewById(rootView, R.id.enterPasswordOneMoreSmsRoot)
                , ViewBindings.findChildViewById(rootView, R.id.enterPasswordPinView)
                , ViewBindings.findChildViewById(rootView, R.id.enterPasswordTimer)
                , ViewBindings.findChildViewById(rootView, R.id.enterPasswordTimerSeconds)
                , ViewBindings.findChildViewById(rootView, R.id.enterPasswordTimerSecondsContainer)
                , ViewBindings.findChildViewById(rootView, R.id.enterPasswordToolbar));
    }
}
