/*
 * Wraps an mf3, reading its b, a, d and c results once at construction and returning them later,
 * while e returns the given contentType.
 */
package unnamed

internal class ContentWrapper5(
    originalContent: mf3,
    private val contentType: cw
) : mf3.c() {
    private val headers: af0 = originalContent.b()
    private val contentLength: Long? = originalContent.a()
    private val cookies: sy1 = originalContent.d()
    private val status: os1 = originalContent.c()

    override fun b() = headers

    override fun e() = contentType

    override fun a() = contentLength

    override fun c() = status

    override fun d() = cookies
}
