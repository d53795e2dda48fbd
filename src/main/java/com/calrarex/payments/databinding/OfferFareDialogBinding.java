/*
 * Holds direct references to the views of the fare-offer layout so callers reach them without
 * repeated lookups. The constructor is private, so bind is the only way to build one. bind accepts
 * the layout's own root or any view above it, locates that root by its id, and then looks up the
 * six child views beneath it. If any of them is absent, it throws before constructing, so every
 * public field of a built binding refers to a found view. getRoot returns the located layout root,
 * which is not necessarily the view passed to bind.
 */
package com.calrarex.payments.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calrarex.telsanix.client.core.widgets.UniversalRecyclerViewItem;
import com.google.android.material.button.MaterialButton;
import telsanix.all.R;

/**
 * View binding of layout/offer_fare_dialog, found inside the sheet it is shown in: the title, the
 * price input with the currency, the cash and online transfer rows, and the OK button.
 */
public final class OfferFareDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final EditText priceInput;
    @NonNull
    public final TextView currencySymbol;
    @NonNull
    public final UniversalRecyclerViewItem cash;
    @NonNull
    public final UniversalRecyclerViewItem onlineTransfer;
    @NonNull
    public final MaterialButton ok;

    private OfferFareDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
            @NonNull EditText priceInput, @NonNull TextView currencySymbol,
            @NonNull UniversalRecyclerViewItem cash, @NonNull UniversalRecyclerViewItem onlineTransfer,
            @NonNull MaterialButton ok) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.priceInput = priceInput;
        this.currencySymbol = currencySymbol;
        this.cash = cash;
        this.onlineTransfer = onlineTransfer;
        this.ok = ok;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OfferFareDialogBinding bind(@NonNull View rootView) {
        // A view whose id is offer_fare_dialog is used as it is; otherwise its subtree is
        // searched, so the enclosing sheet can be passed too. For example, a sheet with another id
        // that holds this layout resolves to the inner layout root.
        View root = rootView.getId() == R.id.offer_fare_dialog ? rootView : rootView.findViewById(R.id.offer_fare_dialog);
        // findChildViewById looks only in root's children and their subtrees, never at root
        // itself, and returns the first match in child order.
        TextView titleView = ViewBindings.findChildViewById(root, R.id.title_view);
        EditText priceInput = ViewBindings.findChildViewById(root, R.id.price_input);
        TextView currencySymbol = ViewBindings.findChildViewById(root, R.id.currency_symbol);
        UniversalRecyclerViewItem cash = ViewBindings.findChildViewById(root, R.id.cash);
        UniversalRecyclerViewItem onlineTransfer = ViewBindings.findChildViewById(root, R.id.online_transfer);
        MaterialButton ok = ViewBindings.findChildViewById(root, R.id.ok);
        // The check runs once, after all six lookups, so any single missing view fails the whole
        // bind with one message naming the layout.
        if (titleView == null || priceInput == null || currencySymbol == null || cash == null
                || onlineTransfer == null || ok == null) {
            throw new NullPointerException("Missing required view in offer_fare_dialog");
        }
        // The cast needs the located root to be a LinearLayout; any other view type there throws
        // ClassCastException.
        return new OfferFareDialogBinding((LinearLayout) root, titleView, priceInput, currencySymbol, cash,
                onlineTransfer, ok);
    }
}
