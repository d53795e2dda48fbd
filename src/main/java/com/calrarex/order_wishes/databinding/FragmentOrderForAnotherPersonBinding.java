/*
 * Wraps the order-for-another-person layout: bind keeps the root as a plain View and finds below
 * it the LinearLayout container, the title, the phone widget, the contact chooser row and the
 * accept button.
 */
package com.calrarex.order_wishes.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrarex.telsanix.client.core.widgets.enterphone.TelsaNixEnterPhoneWidget;
import com.google.android.material.button.MaterialButton;
import telsanix.all.R;

/**
 * View binding of layout/fragment_order_for_another_person: the title, the phone of the person
 * who rides, the choice from the contacts and the accept button.
 */
public final class FragmentOrderForAnotherPersonBinding implements ViewBinding {
    /**
     * Typed as View, not LinearLayout, so bind needs no cast and takes whatever view the layout's
     * top is.
     */
    @NonNull
    private final View rootView;
    /**
     * Unlike the root, container is a child looked up by its own ID, so it and getRoot() are
     * different views.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TelsaNixEnterPhoneWidget phoneField;
    @NonNull
    public final TextView chooseContact;
    @NonNull
    public final MaterialButton accept;

    private FragmentOrderForAnotherPersonBinding(@NonNull View rootView, @NonNull LinearLayout container,
            @NonNull TextView titleView, @NonNull TelsaNixEnterPhoneWidget phoneField, @NonNull TextView chooseContact,
            @NonNull MaterialButton accept) {
        this.rootView = rootView;
        this.container = container;
        this.titleView = titleView;
        this.phoneField = phoneField;
        this.chooseContact = chooseContact;
        this.accept = accept;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderForAnotherPersonBinding bind(@NonNull View rootView) {
        // The root is passed on as is, and each of the five IDs is searched among its descendants,
        // in constructor order.
        return new FragmentOrderForAnotherPersonBinding(rootView,
                ViewBindings.findChildViewById(rootView, R.id.container),
                ViewBindings.findChildViewById(rootView, R.id.titleView),
                ViewBindings.findChildViewById(rootView, R.id.phoneField),
                ViewBindings.findChildViewById(rootView, R.id.chooseContact),
                ViewBindings.findChildViewById(rootView, R.id.accept));
    }
}
