/*
 * Captures a key, context, load request and flags so a synchronous resource load can run later as
 * a Callable. call passes them to ResourceLoader.loadSync and returns its result unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class ConfigLoadCallable implements Callable {

    public final String key;
    public final Context context;
    public final LoadRequest request;
    public final int flags;

    public ConfigLoadCallable(String key, Context context, LoadRequest request, int flags) {
        this.key = key;
        this.context = context;
        this.request = request;
        this.flags = flags;
    }

    @Override
    public final Object call() {
        return ResourceLoader.loadSync(key, context, request, flags);
    }
}
