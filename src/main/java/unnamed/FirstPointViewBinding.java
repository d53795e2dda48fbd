/*
 * Holds the pickup card's views for the code that fills them: the root row and its three text
 * views. Each is handed in once through the constructor and never changes, and getRoot gives back
 * the row itself.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/first_point_view_impl: the label, the address and the nearby addresses count. */
public final class FirstPointViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView addressInfo;
    @NonNull
    public final TextView nearestAddressInfo;
    @NonNull
    public final AppCompatTextView yourAddressLabel;

    /**
     * The views are kept exactly as given, and nothing here checks that they sit inside the root
     * row.
     */
    public FirstPointViewBinding(@NonNull LinearLayout rootView, @NonNull TextView addressInfo,
            @NonNull TextView nearestAddressInfo, @NonNull AppCompatTextView yourAddressLabel) {
        this.rootView = rootView;
        this.addressInfo = addressInfo;
        this.nearestAddressInfo = nearestAddressInfo;
        this.yourAddressLabel = yourAddressLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
