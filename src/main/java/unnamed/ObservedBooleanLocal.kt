package unnamed

import androidx.compose.ui.modifier.modifierLocalOf

/**
 * The focused flag a modifier provides to the modifiers after it; false where nobody provides it.
 */
internal val ObservedBooleanLocal = modifierLocalOf { false }
