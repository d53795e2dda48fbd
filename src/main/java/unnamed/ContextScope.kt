package unnamed

class ContextScope(val context: gh0) : ph0 {
    override fun toString(): String {
        // There is no equals override, so scopes compare by identity.
        return "CoroutineScope(coroutineContext=$context)"
    }

    override fun b(): gh0 {
        return context
    }
}
