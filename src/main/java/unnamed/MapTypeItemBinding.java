/*
 * Holds the views of one map type row, given once through the constructor and never looked up
 * again. getRoot returns the row's LinearLayout, so callers need no cast.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/recycler_view_map_type: a map type's preview and name. */
public final class MapTypeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView mapImage;
    @NonNull
    public final TextView mapName;

    /**
     * The views are stored as given and nothing checks that they belong to the same row, so the
     * caller must pass the image and the name from that one layout.
     */
    public MapTypeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView mapImage,
            @NonNull TextView mapName) {
        this.rootView = rootView;
        this.mapImage = mapImage;
        this.mapName = mapName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
