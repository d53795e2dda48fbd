/*
 * Wraps the options sheet's layout: bind takes its LinearLayout root and finds the title, the list
 * and the accept button below it.
 */
package com.calrarex.order_wishes.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrarex.telsanix.client.core.widgets.BottomSheetTitleView;
import com.google.android.material.button.MaterialButton;
import telsanix.all.R;

/** View binding of layout/fragment_options: the title, the options' list and the accept button. */
public final class FragmentOptionsBinding implements ViewBinding {
    /**
     * getRoot() returns this same LinearLayout, typed narrower than View.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final BottomSheetTitleView titleView;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final MaterialButton accept;

    /**
     * Private, so instances come only from bind, which supplies the children in this parameter
     * order.
     */
    private FragmentOptionsBinding(@NonNull LinearLayout rootView, @NonNull BottomSheetTitleView titleView,
            @NonNull RecyclerView list, @NonNull MaterialButton accept) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.list = list;
        this.accept = accept;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOptionsBinding bind(@NonNull View rootView) {
        // Casting the root fails with ClassCastException unless the layout's top view is a
        // LinearLayout; each ID is searched among the root's descendants.
        return new FragmentOptionsBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.titleView),
                ViewBindings.findChildViewById(rootView, R.id.list),
                ViewBindings.findChildViewById(rootView, R.id.accept));
    }
}
