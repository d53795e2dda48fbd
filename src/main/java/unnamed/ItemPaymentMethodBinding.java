/*
 * Holds the views of one payment method row, so an adapter can reach them without searching the
 * view tree again. The static bind takes a row that is already inflated, casts its root to
 * LinearLayout and finds the text and divider children by id. The private constructor can be
 * reached only through bind.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/**
 * View binding of layout/payment_methods_view_item: one payment method row, its text with the
 * method's icon and checkbox, and the divider under it.
 */
public final class ItemPaymentMethodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView textView;
    @NonNull
    public final View divider;

    private ItemPaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView textView,
            @NonNull View divider) {
        this.rootView = rootView;
        this.textView = textView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a LinearLayout throws ClassCastException at the cast. Both children are
     * searched for only below this root.
     */
    public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
        return new ItemPaymentMethodBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.textView),
                ViewBindings.findChildViewById(rootView, R.id.divider));
    }
}
