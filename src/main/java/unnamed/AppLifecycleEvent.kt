package unnamed

/**
 * Represents an application lifecycle event.
 */
public enum class AppLifecycleEvent {
    /**
     * The application is about to be destroyed.
     */
    WillDestroy,

    /**
     * The application entered the background.
     */
    DidEnterBackground,

    /**
     * The application is about to enter the background.
     */
    WillEnterBackground,

    /**
     * The application is about to enter the foreground.
     */
    WillEnterForeground,

    /**
     * The application entered the foreground.
     */
    DidEnterForeground,
}
