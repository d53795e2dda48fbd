/*
 * Function that resolves a typeface request with its font family set to null and returns the
 * resolved value.
 */
package unnamed

internal class FontWeightResolver(private val resolver: FontFamilyResolver) : (TypefaceRequest) -> Any {
    override fun invoke(it: TypefaceRequest): Any {
        // Weight, style, synthesis and the cache key are copied unchanged from the incoming
        // request.
        return resolver.resolve(typefaceRequest = TypefaceRequest(
            fontFamily = null,
            fontWeight = it.fontWeight,
            fontStyle = it.fontStyle,
            fontSynthesis = it.fontSynthesis,
            resourceLoaderCacheKey = it.resourceLoaderCacheKey
        )).value
    }
}
