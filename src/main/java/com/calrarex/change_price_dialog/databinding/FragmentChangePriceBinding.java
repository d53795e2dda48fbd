/*
 * Wraps the inflated change-price layout so the dialog reaches its four views as typed fields.
 * bind casts the root, looks up each child by id and passes them to the private constructor.
 * getRoot returns the same root as a LinearLayout, the type bind required.
 */
package com.calrarex.change_price_dialog.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrarex.telsanix.client.core.widgets.DynamicDividerDistanceNumberPicker;
import com.google.android.material.button.MaterialButton;
import telsanix.all.R;

/**
 * View binding of layout/fragment_change_price: the regulator's description, the picker of the
 * added price, the hint about lowering the price and the accept button.
 */
public final class FragmentChangePriceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView regulatorDescript;
    /**
     * This is a project widget rather than the platform NumberPicker, so code using this field
     * sees that widget's own type.
     */
    @NonNull
    public final DynamicDividerDistanceNumberPicker numberPickerChangePrice;
    @NonNull
    public final TextView changePriceOrLessPrice;
    @NonNull
    public final MaterialButton acceptChangePrice;

    private FragmentChangePriceBinding(@NonNull LinearLayout rootView, @NonNull TextView regulatorDescript,
            @NonNull DynamicDividerDistanceNumberPicker numberPickerChangePrice, @NonNull TextView changePriceOrLessPrice,
            @NonNull MaterialButton acceptChangePrice) {
        this.rootView = rootView;
        this.regulatorDescript = regulatorDescript;
        this.numberPickerChangePrice = numberPickerChangePrice;
        this.changePriceOrLessPrice = changePriceOrLessPrice;
        this.acceptChangePrice = acceptChangePrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout. Any other view fails the cast with a ClassCastException
     * before any child lookup runs.
     */
    @NonNull
    public static FragmentChangePriceBinding bind(@NonNull View rootView) {
        // Children are matched by id below the root, in the same order as the constructor's
        // parameters.
        return new FragmentChangePriceBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.regulatorDescript),
                ViewBindings.findChildViewById(rootView, R.id.numberPickerChangePrice),
                ViewBindings.findChildViewById(rootView, R.id.changePriceOrLessPrice),
                ViewBindings.findChildViewById(rootView, R.id.acceptChangePrice));
    }
}
