package unnamed

import `j$`.util.concurrent.ConcurrentHashMap

class ResponseCacheHandler : jg, c73 {
    override fun a(request: k54?, response: i34) {
    }

    override fun b(): Any? {
        return ConcurrentHashMap<Any, Any>()
    }
}
