package unnamed

/**
 * How the firm's feature flags are applied; every [FeatureSettings] starts with [DEFAULT].
 */
enum class FeaturePolicy {
    DEFAULT,
}
