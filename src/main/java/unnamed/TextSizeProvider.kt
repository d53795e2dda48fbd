package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The text sizes (sp) screens set on their labels, by size step: M is 14 and S 12, as the main
 * screen's size updater takes them.
 */
object TextSizeProvider {
    private val sizes = MutableStateFlow(
        mapOf(
            TextSize.XS to 10f, TextSize.S to 12f, TextSize.M to 14f,
            TextSize.L to 16f, TextSize.XL to 18f, TextSize.XXXL to 24f,
        )
    )

    fun textSizes(): StateFlow<Map<TextSize, Float>> = sizes
}
