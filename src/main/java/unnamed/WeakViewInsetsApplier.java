/*
 * Shared handler whose apply returns the same payload object it receives.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class WeakViewInsetsApplier implements ContentPayloadHandler {
    public static final WeakViewInsetsApplier INSTANCE = new WeakViewInsetsApplier();

    // Passes the payload through unchanged
    @Override
    public final ContentPayload apply(ContentPayload payload) {
        WeakHashMap<View, ViewState> viewStates = ViewSupport.viewStates;
        return payload;
    }
}
