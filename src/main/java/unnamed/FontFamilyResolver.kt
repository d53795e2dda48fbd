package unnamed

import androidx.compose.runtime.State

/**
 * Resolves a [TypefaceRequest] to a typeface; the result is a [State] because a font may still be
 * loading and the typeface then changes once it arrives.
 */
internal interface FontFamilyResolver {
    fun resolve(typefaceRequest: TypefaceRequest): State<Any>
}
