/*
 * Binder interface for dispatching named events with a Bundle, origin and timestamp, plus a
 * version query.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface RemoteEventService extends IInterface {

    void dispatchEvent(String origin, String name, Bundle bundle, long timestamp);

    int getVersion();

}
