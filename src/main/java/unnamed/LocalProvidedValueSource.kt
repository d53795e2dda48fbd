package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The [ProvidedValueSource] in scope; reading it where none was provided throws.
 */
val LocalProvidedValueSource = staticCompositionLocalOf<ProvidedValueSource> {
    error("No ProvidedValueSource provided")
}
