/*
 * On invoke, passes the current text and the amount text parsed as a Double to the callback; an
 * unparsable amount throws NumberFormatException.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class PriceCallbackLambda(
    private val callback: (String, Double) -> Unit,
    private val text: MutableState<String>,
    private val amountText: MutableState<String>
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        callback(text.value, amountText.value.toDouble())
    }
}
