/*
 * Binds the two zoom buttons to typed fields: bind looks each button up by id among the root's
 * descendants, first add and then subtract, and builds the binding only when both are found. The
 * given root is kept as the binding's root.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/** View binding of layout/view_plus_minus_map merged into the zoom card: the zoom in and out buttons. */
public final class ZoomButtonsBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final AppCompatImageView zoomButtonsAdd;
    @NonNull
    public final AppCompatImageView zoomButtonsSubstract;

    private ZoomButtonsBinding(@NonNull View rootView, @NonNull AppCompatImageView zoomButtonsAdd,
            @NonNull AppCompatImageView zoomButtonsSubstract) {
        this.rootView = rootView;
        this.zoomButtonsAdd = zoomButtonsAdd;
        this.zoomButtonsSubstract = zoomButtonsSubstract;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZoomButtonsBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that the exception below names the button that was
        // missing; with add found and subtract absent, it names zoom_buttons_substract.
        int id = R.id.zoom_buttons_add;
        AppCompatImageView zoomButtonsAdd = ViewBindings.findChildViewById(rootView, id);
        if (zoomButtonsAdd != null) {
            id = R.id.zoom_buttons_substract;
            AppCompatImageView zoomButtonsSubstract = ViewBindings.findChildViewById(rootView, id);
            if (zoomButtonsSubstract != null) {
                return new ZoomButtonsBinding(rootView, zoomButtonsAdd, zoomButtonsSubstract);
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
