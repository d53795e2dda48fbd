package unnamed

import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.modifier.modifierLocalOf

object LazyDefaults {
    /**
     * The slot starts with no callback because NullInitializer returns null.
     */
    val defaults: ProvidableModifierLocal<((LayoutEntry) -> Unit)?> = modifierLocalOf(NullInitializer)
}
