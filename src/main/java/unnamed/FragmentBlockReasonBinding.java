/*
 * Holds the views of the blocked-user screen: the root column, the reason's text and the close
 * button. They are set once in the constructor, and getRoot gives back the column.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** View binding of layout/fragment_block_reason: why the user is blocked, and the close button. */
public final class FragmentBlockReasonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton blockReasonClose;
    @NonNull
    public final TextView blockReasonText;

    /**
     * Nothing here looks views up or checks them; they are kept exactly as the caller passes them.
     */
    public FragmentBlockReasonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton blockReasonClose,
            @NonNull TextView blockReasonText) {
        this.rootView = rootView;
        this.blockReasonClose = blockReasonClose;
        this.blockReasonText = blockReasonText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
