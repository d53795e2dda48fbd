/*
 * Wraps the order wishes menu's layout: bind takes its LinearLayout root and finds the title and
 * five OrderWishesMenuItem rows, one field for each.
 */
package com.calrarex.order_wishes.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrarex.order_wishes.wishes.OrderWishesMenuItem;
import telsanix.all.R;

/**
 * View binding of layout/fragment_order_wishes_menu: the menu's title and its rows (comment,
 * pre-order, order for another person, options, price regulator).
 */
public final class FragmentOrderWishesMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * titleView is a plain TextView here, unlike the BottomSheetTitleView used by the options and
     * pre-order sheets in this package.
     */
    @NonNull
    public final TextView titleView;
    @NonNull
    public final OrderWishesMenuItem commentForDriverMenuItem;
    @NonNull
    public final OrderWishesMenuItem preOrderMenuItem;
    @NonNull
    public final OrderWishesMenuItem orderForFriendItem;
    @NonNull
    public final OrderWishesMenuItem optionsItem;
    @NonNull
    public final OrderWishesMenuItem regulator;

    /**
     * The five row parameters share one type, so their order here and in bind must match by hand;
     * a swap compiles and binds the wrong row.
     */
    private FragmentOrderWishesMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
            @NonNull OrderWishesMenuItem commentForDriverMenuItem, @NonNull OrderWishesMenuItem preOrderMenuItem,
            @NonNull OrderWishesMenuItem orderForFriendItem, @NonNull OrderWishesMenuItem optionsItem,
            @NonNull OrderWishesMenuItem regulator) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.commentForDriverMenuItem = commentForDriverMenuItem;
        this.preOrderMenuItem = preOrderMenuItem;
        this.orderForFriendItem = orderForFriendItem;
        this.optionsItem = optionsItem;
        this.regulator = regulator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderWishesMenuBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws; the six IDs are searched among its
        // descendants, in the constructor's order.
        return new FragmentOrderWishesMenuBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.titleView),
                ViewBindings.findChildViewById(rootView, R.id.commentForDriverMenuItem),
                ViewBindings.findChildViewById(rootView, R.id.preOrderMenuItem),
                ViewBindings.findChildViewById(rootView, R.id.orderForFriendItem),
                ViewBindings.findChildViewById(rootView, R.id.optionsItem),
                ViewBindings.findChildViewById(rootView, R.id.regulator));
    }
}
