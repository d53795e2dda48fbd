package unnamed

/**
 * Shared keys, created on first access to this object.
 */
object CoreKeys {

    val callContextKey = nh0("call-context")
    val clientConfigKey = zf<cw1<*>>("client-config")

}
