/*
 * Gives typed access to the profile screen's views: a toolbar, nine TextViews and a FrameLayout.
 * bind casts the given view to LinearLayout, looks up each of the eleven child views beneath it by
 * id, and hands them positionally to the private constructor. getRoot returns the cast root. Apart
 * from storing these references, the binding does nothing else, so texts and listeners are set by
 * its callers.
 */
package com.calrarex.profile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/**
 * View binding of layout/fragment_profile_page: the profile's toolbar, the name, e-mail and phone rows with their edit buttons, and the sign-out row.
 */
public final class FragmentProfilePageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar profileToolbar;
    @NonNull
    public final TextView yourName;
    @NonNull
    public final TextView userProfileNameText;
    @NonNull
    public final TextView userProfileEditName;
    @NonNull
    public final TextView yourEmail;
    @NonNull
    public final TextView userProfileEmailText;
    @NonNull
    public final TextView userProfileEditEmail;
    @NonNull
    public final TextView yourPhone;
    @NonNull
    public final TextView userProfileTelephoneText;
    @NonNull
    public final FrameLayout userProfileExitFromProfile;
    @NonNull
    public final TextView exitFromProfile;

    /**
     * Nine TextView parameters sit among these, and bind passes its lookups in exactly this order.
     * An argument moved out of place still compiles while pointing, for example,
     * userProfileEditName at the e-mail text.
     */
    private FragmentProfilePageBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar profileToolbar,
            @NonNull TextView yourName,
            @NonNull TextView userProfileNameText,
            @NonNull TextView userProfileEditName,
            @NonNull TextView yourEmail,
            @NonNull TextView userProfileEmailText,
            @NonNull TextView userProfileEditEmail,
            @NonNull TextView yourPhone,
            @NonNull TextView userProfileTelephoneText,
            @NonNull FrameLayout userProfileExitFromProfile,
            @NonNull TextView exitFromProfile) {
        this.rootView = rootView;
        this.profileToolbar = profileToolbar;
        this.yourName = yourName;
        this.userProfileNameText = userProfileNameText;
        this.userProfileEditName = userProfileEditName;
        this.yourEmail = yourEmail;
        this.userProfileEmailText = userProfileEmailText;
        this.userProfileEditEmail = userProfileEditEmail;
        this.yourPhone = yourPhone;
        this.userProfileTelephoneText = userProfileTelephoneText;
        this.userProfileExitFromProfile = userProfileExitFromProfile;
        this.exitFromProfile = exitFromProfile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfilePageBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless the view given is a LinearLayout. Each
        // findChildViewById result is cast to its parameter type and searched for only below the
        // root, taking the first match in child order.
        return new FragmentProfilePageBinding((LinearLayout) rootView
                , ViewBindings.findChildViewById(rootView, R.id.profileToolbar)
                , ViewBindings.findChildViewById(rootView, R.id.yourName)
                , ViewBindings.findChildViewById(rootView, R.id.userProfileNameText)
                , ViewBindings.findChildViewById(rootView, R.id.userProfileEditName)
                , ViewBindings.findChildViewById(rootView, R.id.yourEmail)
                , ViewBindings.findChildViewById(rootView, R.id.userProfileEmailText)
                , ViewBindings.findChildViewById(rootView, R.id.userProfileEditEmail)
                , ViewBindings.findChildViewById(rootView, R.id.yourPhone)
                , ViewBindings.findChildViewById(rootView, R.id.userProfileTelephoneText)
                , ViewBindings.findChildViewById(rootView, R.id.userProfileExitFromProfile)
                , ViewBindings.findChildViewById(rootView, R.id.exitFromProfile));
    }
}
