package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public final class LocalizedContextWrapper extends ContextWrapper {
    public static final Object lock = new Object();

    // The resources and the language flag are only read; the given context is always returned as is.
    public static Context wrap(Context context) {
        // Contexts that are already wrapped, or already hold LocalizedResources, skip the reads.
        if (!(context instanceof LocalizedContextWrapper) && !(context.getResources() instanceof LocalizedResources)) {
            context.getResources();
            boolean enabled = LanguageSettings.enabled;
        }
        return context;
    }

    /**
     * The protected constructor passes a null base context.
     */
    protected LocalizedContextWrapper() {
        super(null);
    }
}
