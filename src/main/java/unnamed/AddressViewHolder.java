/*
 * View binding for the address_item layout, whose root view must be a UniversalRecyclerViewItem;
 * that item also serves as the binding's root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrarex.telsanix.client.core.widgets.UniversalRecyclerViewItem;

import java.util.Objects;

import telsanix.all.R;

public final class AddressViewHolder implements androidx.viewbinding.ViewBinding {
    public final UniversalRecyclerViewItem item;

    public AddressViewHolder(UniversalRecyclerViewItem item) {
        this.item = item;
    }

    @Override
    public final UniversalRecyclerViewItem getRoot() {
        return item;
    }

    public static AddressViewHolder inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the caller adds the
        // view; any other root type makes the cast below throw ClassCastException.
        View root = inflater.inflate(R.layout.address_item, parent, false);
        Objects.requireNonNull(root, "rootView");
        UniversalRecyclerViewItem rootView = (UniversalRecyclerViewItem) root;
        return new AddressViewHolder(rootView);
    }
}
