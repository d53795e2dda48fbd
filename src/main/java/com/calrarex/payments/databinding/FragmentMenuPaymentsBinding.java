/*
 * Binds the payments menu's layout: bind takes its LinearLayout root and finds the toolbar, the
 * PaymentMethodsViewImpl list, the add-card FrameLayout and button, and a progress bar.
 */
package com.calrarex.payments.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrarex.payments.methodselector.PaymentMethodsViewImpl;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import telsanix.all.R;

/**
 * View binding of layout/fragment_menu_payments: the toolbar, the payment methods list and the
 * add-card button with its progress indicator.
 */
public final class FragmentMenuPaymentsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * mainView is typed as the concrete PaymentMethodsViewImpl, so callers reach its own methods
     * without a cast.
     */
    @NonNull
    public final PaymentMethodsViewImpl mainView;
    /**
     * The add-card FrameLayout and the addCard button are bound as separate fields, so each can be
     * changed on its own.
     */
    @NonNull
    public final FrameLayout addCardRoot;
    @NonNull
    public final MaterialButton addCard;
    @NonNull
    public final ProgressBar progress;

    private FragmentMenuPaymentsBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
            @NonNull PaymentMethodsViewImpl mainView, @NonNull FrameLayout addCardRoot,
            @NonNull MaterialButton addCard, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.mainView = mainView;
        this.addCardRoot = addCardRoot;
        this.addCard = addCard;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMenuPaymentsBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException; the five IDs are
        // searched among its descendants, in constructor order.
        return new FragmentMenuPaymentsBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.toolbar),
                ViewBindings.findChildViewById(rootView, R.id.mainView),
                ViewBindings.findChildViewById(rootView, R.id.addCardRoot),
                ViewBindings.findChildViewById(rootView, R.id.addCard),
                ViewBindings.findChildViewById(rootView, R.id.progress));
    }
}
