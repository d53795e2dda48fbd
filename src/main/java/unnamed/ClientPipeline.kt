package unnamed

class ClientPipeline(client: ApiContext, content: ContentChannel, origin: ResponseBody) : ResponseBody(client) {

    /**
     * Wraps origin's request and response, and each wrapper refers back to this call.
     */
    init {
        request = DelegatingCallContext(this, origin.request())
        response = DelegatingCallContext2(this, content, origin.response())
    }
}
