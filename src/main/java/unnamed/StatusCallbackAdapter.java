/*
 * Sends both callback forms to the same task completion. A bare error code is first wrapped in a
 * Status with no message.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackAdapter extends StatusCallbackStub {
    public final TaskSource callback;

    @Override
    public final void onError(int statusCode, boolean flag) {
        TaskCompletion.complete(new Status(statusCode, null), flag, this.callback);
    }

    public StatusCallbackAdapter(TaskSource callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Status status, boolean flag) {
        TaskCompletion.complete(status, flag, this.callback);
    }
}
