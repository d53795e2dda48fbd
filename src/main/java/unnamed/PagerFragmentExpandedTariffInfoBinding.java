/*
 * Holds typed references to the views of one tariff's details page so callers reach them without
 * looking each one up again. The static bind method is the only way to make an instance. It finds
 * each child by its id under the given root and hands them all to the private constructor, which
 * stores them in final fields. getRoot then returns the same FrameLayout that bind received, for
 * placing the page in its parent.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.romainpiel.shimmer.ShimmerTextView;
import telsanix.all.R;

/**
 * View binding of layout/pager_fragment_expanded_tariff_info: one tariff's page of the details sheet
 * (name, price, picture, description, option counters added under them, the order button).
 */
public final class PagerFragmentExpandedTariffInfoBinding implements ViewBinding {
    /**
     * The view bind was given, kept private and handed back only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View background;
    @NonNull
    public final MaterialButton createOrder;
    @NonNull
    public final ShimmerTextView currentPrice;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView image;
    @NonNull
    public final NestedScrollView nestedScroll;
    @NonNull
    public final ConstraintLayout nestedScrollRoot;
    @NonNull
    public final TextView tariffName;

    /**
     * Private, so instances come only from bind; each argument lands unchanged in the field of the
     * same name, with no checks on the way.
     */
    private PagerFragmentExpandedTariffInfoBinding(@NonNull FrameLayout rootView, @NonNull View background,
            @NonNull MaterialButton createOrder, @NonNull ShimmerTextView currentPrice,
            @NonNull TextView description, @NonNull ImageView image, @NonNull NestedScrollView nestedScroll,
            @NonNull ConstraintLayout nestedScrollRoot, @NonNull TextView tariffName) {
        this.rootView = rootView;
        this.background = background;
        this.createOrder = createOrder;
        this.currentPrice = currentPrice;
        this.description = description;
        this.image = image;
        this.nestedScroll = nestedScroll;
        this.nestedScrollRoot = nestedScrollRoot;
        this.tariffName = tariffName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Binds to a view already inflated from the tariff info layout; nothing is inflated here, so
     * the caller owns the view's creation and its attachment to a parent.
     */
    @NonNull
    public static PagerFragmentExpandedTariffInfoBinding bind(@NonNull View rootView) {
        // The root is cast to FrameLayout, so a root of any other type fails here with
        // ClassCastException. Every child is searched for by its R.id under that root, and the
        // @NonNull fields hold only when each of those ids is present in the bound layout.
        return new PagerFragmentExpandedTariffInfoBinding((FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.background),
                ViewBindings.findChildViewById(rootView, R.id.createOrder),
                ViewBindings.findChildViewById(rootView, R.id.currentPrice),
                ViewBindings.findChildViewById(rootView, R.id.description),
                ViewBindings.findChildViewById(rootView, R.id.image),
                ViewBindings.findChildViewById(rootView, R.id.nestedScroll),
                ViewBindings.findChildViewById(rootView, R.id.nestedScrollRoot),
                ViewBindings.findChildViewById(rootView, R.id.tariffName));
    }
}
