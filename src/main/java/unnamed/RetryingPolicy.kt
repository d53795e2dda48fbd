package unnamed

/**
 * Passes retrying to Polygon2 unchanged, and the empty companion serves as an extension target.
 */
public class RetryingPolicy(retrying: RetryingConfig) : Polygon2(retrying) {
    public companion object
}
