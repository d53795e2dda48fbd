/*
 * Reads string values from the GServices content provider through one process-wide loader, chosen
 * once under a class lock. The loader built with a context registers a content observer on the
 * provider URI and its descendants, while the context-less loader answers every lookup with null.
 * getValue runs each lookup as a GservicesValueQuery and turns query failures into a logged null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import javax.annotation.Nullable;

public final class GservicesLoader implements StringValueLoader {
    public static GservicesLoader instance;
    @Nullable
    public final Context context;
    @Nullable
    public final GservicesObserver contentObserver;

    public GservicesLoader() {
        this.context = null;
        this.contentObserver = null;
    }

    public GservicesLoader(Context context2) {
        this.context = context2;
        this.contentObserver = new GservicesObserver();
        context2.getContentResolver().registerContentObserver(GservicesContract.CONTENT_URI, true, this.contentObserver);
    }

    public static GservicesLoader getInstance(Context context2) {
        GservicesLoader gservicesLoader;
        synchronized (GservicesLoader.class) {
            // Checked under the lock so concurrent callers share one loader; only the context from
            // the first call is kept.
            if (instance == null) {
                // Without the read permission a loader that always returns null is used
                instance = ViewAndGeoExtensions.checkAppOpPermission(context2, "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0 ? new GservicesLoader(context2) : new GservicesLoader();
            }
            gservicesLoader = instance;
        }
        return gservicesLoader;
    }

    @Override
    @Nullable
    public final String getValue(String str) {
        if (this.context == null) {
            return null;
        }
        try {
            return (String) ViewFinder.callQuery(new GservicesValueQuery(this, str));
        } catch (IllegalStateException | SecurityException | NullPointerException e) {
            RuntimeException runtimeException = e;
            String valueOf = String.valueOf(str);
            Log.e("GservicesLoader", valueOf.length() != 0 ? "Unable to read GServices for: ".concat(valueOf) : new String("Unable to read GServices for: "), runtimeException);
            return null;
        }
    }
}
