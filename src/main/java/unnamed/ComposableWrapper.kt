package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable

/**
 * Обёртка для [content], задающая ему стиль текста кнопки.
 *
 * @param [content] функция, возвращающая нужный контент.
 */
internal class ComposableWrapper(
    val content: @Composable () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The content inherits the theme's button text style unless it sets its own.
        ProvideTextStyle(value = MaterialTheme.typography.button) {
            content()
        }
    }

}
