/*
 * Wraps the pre-order picker's layout: bind takes its LinearLayout root and finds the title, a
 * date picker and a time picker each under its own heading, and the button that accepts the chosen
 * time.
 */
package com.calrarex.order_wishes.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrarex.telsanix.client.core.widgets.BottomSheetTitleView;
import com.calrarex.telsanix.client.core.widgets.OneRowDatePicker;
import com.calrarex.telsanix.client.core.widgets.TimePicker;
import com.google.android.material.button.MaterialButton;
import telsanix.all.R;

/**
 * View binding of layout/fragment_pre_order_picker: the title, the date and time pickers with
 * their titles, and the accept button.
 */
public final class FragmentPreOrderPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final BottomSheetTitleView titleView;
    @NonNull
    public final TextView enterDateTitle;
    /**
     * datePicker and timePicker are the core widgets' OneRowDatePicker and TimePicker, not the
     * platform's android.widget pickers.
     */
    @NonNull
    public final OneRowDatePicker datePicker;
    @NonNull
    public final TextView enterTimeTitle;
    @NonNull
    public final TimePicker timePicker;
    @NonNull
    public final MaterialButton acceptTime;

    /**
     * Parameter order matches bind's lookups; both headings are TextViews, so swapping
     * enterDateTitle and enterTimeTitle would compile and swap their texts.
     */
    private FragmentPreOrderPickerBinding(@NonNull LinearLayout rootView, @NonNull BottomSheetTitleView titleView,
            @NonNull TextView enterDateTitle, @NonNull OneRowDatePicker datePicker, @NonNull TextView enterTimeTitle,
            @NonNull TimePicker timePicker, @NonNull MaterialButton acceptTime) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.enterDateTitle = enterDateTitle;
        this.datePicker = datePicker;
        this.enterTimeTitle = enterTimeTitle;
        this.timePicker = timePicker;
        this.acceptTime = acceptTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreOrderPickerBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException; the six IDs are
        // searched among its descendants.
        return new FragmentPreOrderPickerBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.titleView),
                ViewBindings.findChildViewById(rootView, R.id.enterDateTitle),
                ViewBindings.findChildViewById(rootView, R.id.datePicker),
                ViewBindings.findChildViewById(rootView, R.id.enterTimeTitle),
                ViewBindings.findChildViewById(rootView, R.id.timePicker),
                ViewBindings.findChildViewById(rootView, R.id.acceptTime));
    }
}
