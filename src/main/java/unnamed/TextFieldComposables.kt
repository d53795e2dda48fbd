package unnamed

object TextFieldComposables {
    /**
     * Holds the composable lambda whose body is TextFieldInnerLambda.
     */
    var decorationBoxWrapper: ComposableLambda = composableLambdaInstance(1894572096, false, TextFieldInnerLambda)
}
