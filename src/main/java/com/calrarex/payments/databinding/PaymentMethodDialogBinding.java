/*
 * Collects the payment-method picker's views into one object, together with a nested binding for
 * the add-card row. bind receives either the sheet or the dialog content and finds each view by id
 * with View.findViewById, which searches the whole subtree and also matches the given view itself.
 * No inner root is selected: the given view is kept as it is and returned by getRoot, whatever
 * level of the hierarchy it sits at.
 */
package com.calrarex.payments.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.calrarex.payments.methodselector.PaymentMethodsViewImpl;
import com.calrarex.telsanix.client.core.widgets.UniversalRecyclerViewItem;
import com.google.android.material.button.MaterialButton;
import telsanix.all.R;
import unnamed.ItemPaymentMethodBinding;

/**
 * View binding of layout/payment_method_dialog inside its sheet: the title, the new-system promo
 * code row, the payment methods list, the add-card row, the OK button and the progress over them.
 */
public final class PaymentMethodDialogBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final UniversalRecyclerViewItem newSystemPromoCodeInfo;
    @NonNull
    public final PaymentMethodsViewImpl mainView;
    /**
     * Stored as the ItemPaymentMethodBinding built from the addCard view, not as that view itself.
     */
    @NonNull
    public final ItemPaymentMethodBinding addCard;
    @NonNull
    public final MaterialButton ok;
    @NonNull
    public final View background;
    @NonNull
    public final ProgressBar progress;

    private PaymentMethodDialogBinding(@NonNull View rootView, @NonNull TextView titleView,
            @NonNull UniversalRecyclerViewItem newSystemPromoCodeInfo, @NonNull PaymentMethodsViewImpl mainView,
            @NonNull ItemPaymentMethodBinding addCard, @NonNull MaterialButton ok, @NonNull View background,
            @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.newSystemPromoCodeInfo = newSystemPromoCodeInfo;
        this.mainView = mainView;
        this.addCard = addCard;
        this.ok = ok;
        this.background = background;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds the dialog's views found anywhere under [rootView] (the sheet or its content). */
    public static PaymentMethodDialogBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right in constructor order. The addCard view is looked
        // up first and handed to ItemPaymentMethodBinding.bind, and that call's result fills the
        // addCard parameter.
        return new PaymentMethodDialogBinding(rootView,
                rootView.findViewById(R.id.titleView),
                rootView.findViewById(R.id.newSystemPromoCodeInfo),
                rootView.findViewById(R.id.mainView),
                ItemPaymentMethodBinding.bind(rootView.findViewById(R.id.addCard)),
                rootView.findViewById(R.id.ok),
                rootView.findViewById(R.id.background),
                rootView.findViewById(R.id.progress));
    }
}
