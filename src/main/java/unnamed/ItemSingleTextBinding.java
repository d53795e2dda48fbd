/*
 * Wraps layout/item_single_text, whose root view is itself the text, so inflate hands the same
 * TextView in as both the root and simpleText.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import telsanix.all.R;

/**
 * View binding of layout/item_single_text: one row of text with an optional start icon.
 */
public final class ItemSingleTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView simpleText;

    private ItemSingleTextBinding(@NonNull TextView rootView, @NonNull TextView simpleText) {
        this.rootView = rootView;
        this.simpleText = simpleText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSingleTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // With attachToParent false, parent only supplies layout parameters and the caller, such
        // as a RecyclerView, attaches the row itself. The root must be a TextView or the cast
        // throws.
        View root = inflater.inflate(R.layout.item_single_text, parent, false);
        return new ItemSingleTextBinding((TextView) root, (TextView) root);
    }
}
