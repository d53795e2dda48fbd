package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/layout_map_change_view merged into the map type card: the list of map types. */
public final class MapTypeSelectorBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final RecyclerView mapTypesList;

    public MapTypeSelectorBinding(@NonNull CardView rootView, @NonNull RecyclerView mapTypesList) {
        this.rootView = rootView;
        this.mapTypesList = mapTypesList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
