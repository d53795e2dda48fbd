package unnamed

/**
 * The authorization service handed out through [AppDependencies].
 */
interface AuthService
