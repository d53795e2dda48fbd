/*
 * Composable content that shows LabeledValue for the text and tag with the args entry picked by
 * the index state. Reading index.value during composition ties recomposition to changes in the
 * index.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ComposableContentLambda2(
    private val text: String,
    private val tag: String,
    private val args: Array<Any?>,
    private val index: State<Int>
) : Lambda<Unit>(3) {

    @Composable
    fun invoke(modifier: Modifier) {
        // index.value must stay within the bounds of args.
        LabeledValue(text, tag, args[index.value])
    }
}
