/*
 * Header-building callback that casts its argument to RequestHeaderValidator, then appends the
 * common headers followed by the Timeouts source's headers.
 */
package unnamed

internal class HeadersBuildLambda(
    private val commonHeaders: RequestBody,
    private val commonHeadersSource: Timeouts
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val headers = p1 as RequestHeaderValidator
        headers.appendAll(commonHeaders)
        headers.appendAll(commonHeadersSource.headers)
    }
}
