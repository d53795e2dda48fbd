/*
 * Touch forwarding helper for a spinner view. When forwarding starts, it shows the owner's popup
 * unless that popup is already showing. It reports the given popup list as its listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public final class PopupHelper extends ForwardingTouchListener {

    public final SpinnerView owner;
    public final SpinnerView.PopupList listener;

    @SuppressLint("SyntheticAccessor")
    @Override
    public final boolean onForwardingStarted() {

        // Checked first so that a popup already on screen is not shown a second time.
        if (!owner.getInternalPopup().isShowing()) owner.showPopup();

        return true;
    }

    public PopupHelper(SpinnerView owner, View view, SpinnerView.PopupList listener) {
        super(view);

        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final ShowablePopup getListener() {
        return listener;
    }
}
