/*
 * Holds typed references to the views of the sign-in sheet under a MotionLayout root, so callers
 * can reach each child without repeated lookups. The static bind is the only way to create an
 * instance: it casts the given root, looks up each child by its resource id and hands the results
 * to the private constructor in parameter order. Callers read the public final fields and getRoot,
 * and none of them changes after construction.
 */
package com.calrarex.telsanix.client.authorization.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrarex.telsanix.client.core.widgets.enterphone.TelsaNixEnterPhoneWidget;
import com.google.android.material.button.MaterialButton;
import telsanix.all.R;

/**
 * View binding of layout/fragment_authorization: the sign-in sheet's messenger buttons, the phone
 * field with its next arrow, the offer text and the language switch, in one MotionLayout.
 */
public final class FragmentAuthorizationBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which the ViewBinding contract requires.
     */
    @NonNull
    private final MotionLayout rootView;
    @NonNull
    public final ImageView arrowBack;
    @NonNull
    public final TextView languageChange;
    @NonNull
    public final MaterialButton loginViaTelegram;
    @NonNull
    public final MaterialButton loginViaViber;
    @NonNull
    public final ImageView nextArrow;
    @NonNull
    public final TextView ofert;
    @NonNull
    public final MaterialButton otherMethods;
    @NonNull
    public final TelsaNixEnterPhoneWidget phoneWidget;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind. The parameters follow the order of the lookups
     * there, and because several share a type, swapping two arguments would still compile yet bind
     * the wrong views.
     */
    private FragmentAuthorizationBinding(@NonNull MotionLayout rootView,
            @NonNull ImageView arrowBack,
            @NonNull TextView languageChange,
            @NonNull MaterialButton loginViaTelegram,
            @NonNull MaterialButton loginViaViber,
            @NonNull ImageView nextArrow,
            @NonNull TextView ofert,
            @NonNull MaterialButton otherMethods,
            @NonNull TelsaNixEnterPhoneWidget phoneWidget,
            @NonNull TextView subtitle,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.arrowBack = arrowBack;
        this.languageChange = languageChange;
        this.loginViaTelegram = loginViaTelegram;
        this.loginViaViber = loginViaViber;
        this.nextArrow = nextArrow;
        this.ofert = ofert;
        this.otherMethods = otherMethods;
        this.phoneWidget = phoneWidget;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public MotionLayout getRoot() {
        return rootView;
    }

    public static FragmentAuthorizationBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless the layout's root is a MotionLayout. Each
        // lookup searches the root's children, not the root itself, and its generic result is cast
        // to the parameter type, so a child of another class under one of these ids also throws
        // ClassCastException here.
        return new FragmentAuthorizationBinding((MotionLayout) rootView
                , ViewBindings.findChildViewById(rootView, R.id.arrowBack)
                , ViewBindings.findChildViewById(rootView, R.id.languageChange)
                , ViewBindings.findChildViewById(rootView, R.id.loginViaTelegram)
                , ViewBindings.findChildViewById(rootView, R.id.loginViaViber)
                , ViewBindings.findChildViewById(rootView, R.id.nextArrow)
                , ViewBindings.findChildViewById(rootView, R.id.ofert)
                , ViewBindings.findChildViewById(rootView, R.id.otherMethods)
                , ViewBindings.findChildViewById(rootView, R.id.phoneWidget)
                , ViewBindings.findChildViewById(rootView, R.id.subtitle)
                , ViewBindings.findChildViewById(rootView, R.id.title));
    }
}
