/*
 * Exposes the order details screen as typed fields. There is one heading, then a title with its
 * content for route, time, options, price and added price, plus a lone bonuses title. bind pulls
 * each of the twelve children from the inflated root by id and hands them to the private
 * constructor in the same order as its parameters. getRoot returns the root for display.
 */
package com.calrarex.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/**
 * View binding of layout/fragment_order_details: the order's route, time, options, price, added price
 * and the bonuses used, each under its title.
 */
public final class FragmentOrderDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView routeTitle;
    /**
     * The route is shown as a RecyclerView rather than a TextView. Unlike the other content
     * fields, it displays nothing until its user sets an adapter and a layout manager on it.
     */
    @NonNull
    public final RecyclerView routeInfo;
    @NonNull
    public final TextView timeTitle;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView optionsTitle;
    @NonNull
    public final TextView optionsText;
    @NonNull
    public final TextView priceTitle;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView addedPriceTitle;
    @NonNull
    public final TextView addedPriceText;
    @NonNull
    public final TextView bonusesUsedTitle;

    /**
     * Parameters are positional, and eleven of them share the TextView type. Swapping two
     * arguments in bind still compiles but puts, say, the price text into the time slot, so keep
     * the argument order matched to this list.
     */
    private FragmentOrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView routeTitle, @NonNull RecyclerView routeInfo, @NonNull TextView timeTitle, @NonNull TextView timeText, @NonNull TextView optionsTitle, @NonNull TextView optionsText, @NonNull TextView priceTitle, @NonNull TextView priceText, @NonNull TextView addedPriceTitle, @NonNull TextView addedPriceText, @NonNull TextView bonusesUsedTitle) {
        this.rootView = rootView;
        this.title = title;
        this.routeTitle = routeTitle;
        this.routeInfo = routeInfo;
        this.timeTitle = timeTitle;
        this.timeText = timeText;
        this.optionsTitle = optionsTitle;
        this.optionsText = optionsText;
        this.priceTitle = priceTitle;
        this.priceText = priceText;
        this.addedPriceTitle = addedPriceTitle;
        this.addedPriceText = addedPriceText;
        this.bonusesUsedTitle = bonusesUsedTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
        // Resource ids here use snake_case, such as price_text, while the fields use camelCase.
        // The mapping is by position, not by name: bonuses_used_title lands in bonusesUsedTitle
        // only because it is the twelfth argument and the twelfth parameter. Only route_info has
        // to be a RecyclerView; every other lookup just needs some TextView.
        return new FragmentOrderDetailsBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.title),
                ViewBindings.findChildViewById(rootView, R.id.route_title),
                ViewBindings.findChildViewById(rootView, R.id.route_info),
                ViewBindings.findChildViewById(rootView, R.id.time_title),
                ViewBindings.findChildViewById(rootView, R.id.time_text),
                ViewBindings.findChildViewById(rootView, R.id.options_title),
                ViewBindings.findChildViewById(rootView, R.id.options_text),
                ViewBindings.findChildViewById(rootView, R.id.price_title),
                ViewBindings.findChildViewById(rootView, R.id.price_text),
                ViewBindings.findChildViewById(rootView, R.id.added_price_title),
                ViewBindings.findChildViewById(rootView, R.id.added_price_text),
                ViewBindings.findChildViewById(rootView, R.id.bonuses_used_title));
    }
}
