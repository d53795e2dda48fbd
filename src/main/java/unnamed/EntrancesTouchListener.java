/*
 * Hides the fragment's keyboard on every touch of the view and returns false, so the touch is not
 * consumed and normal handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.calrarex.telsanix.client.entrances.EntrancesFragment;

public final class EntrancesTouchListener implements View.OnTouchListener {

    public final EntrancesFragment fragment;

    public EntrancesTouchListener(EntrancesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        IndexUtilsKt.hideKeyboard(this.fragment);
        return false;
    }
}
