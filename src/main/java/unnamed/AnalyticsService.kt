package unnamed

/**
 * The analytics service handed out through [AppDependencies].
 */
interface AnalyticsService
