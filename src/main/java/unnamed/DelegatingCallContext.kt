package unnamed

/**
 * Forwards everything to delegate except call, which this instance replaces.
 */
class DelegatingCallContext(
    override val call: HttpCall,
    private val delegate: CallContext
) : CallContext by delegate
