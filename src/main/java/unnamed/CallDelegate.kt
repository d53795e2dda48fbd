package unnamed

/**
 * Every CallResponse member forwards to delegate, and call is only carried alongside it.
 */
class CallDelegate(
        val call: ClientCall, private val delegate: CallResponse
) : CallResponse by delegate
