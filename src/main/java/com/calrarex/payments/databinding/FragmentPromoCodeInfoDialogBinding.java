/*
 * Binds the promo code info sheet: bind finds the title, the info text and the OK button under the
 * given root and checks them before building the binding.
 */
package com.calrarex.payments.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import telsanix.all.R;

/**
 * View binding of layout/fragment_promo_code_info_dialog inside its sheet: the title, the promo
 * code's name and start date, and the OK button.
 */
public final class FragmentPromoCodeInfoDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView info;
    @NonNull
    public final MaterialButton ok;

    private FragmentPromoCodeInfoDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleView, @NonNull TextView info, @NonNull MaterialButton ok) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.info = info;
        this.ok = ok;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPromoCodeInfoDialogBinding bind(@NonNull View rootView) {
        // The layout's ID is title_view in snake case, while the field is titleView.
        TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title_view);
        TextView info = ViewBindings.findChildViewById(rootView, R.id.info);
        MaterialButton ok = ViewBindings.findChildViewById(rootView, R.id.ok);
        // Unlike the Java bindings that pass lookups straight on, this one checks all three and
        // fails with one NullPointerException if any is missing, so no field is ever null.
        if (titleView == null || info == null || ok == null) {
            throw new NullPointerException("Missing required view in fragment_promo_code_info_dialog");
        }
        // The cast comes after the check, so a root that is not a LinearLayout fails with
        // ClassCastException only once all three children were found.
        return new FragmentPromoCodeInfoDialogBinding((LinearLayout) rootView, titleView, info, ok);
    }
}
