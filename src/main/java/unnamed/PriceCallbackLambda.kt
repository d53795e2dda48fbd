package unnamed

class PriceCallbackLambda(
    private val callback: (String, Double) -> Unit,
    private val text: MutableState<String>,
    private val amountText: MutableState<String>
) : Lambda(0), () -> Unit {

    override fun invoke() {
        // Both states are read at call time, so the callback gets the current values.
        callback(text.value, DoubleParser.parse(amountText.value))
    }
}
