/*
 * Holds one untracked composable lambda, keyed by a fixed number, running TextFieldInnerLambda.
 */
package unnamed

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object TextFieldComposables {
    var decorationBoxWrapper: ComposableLambda = composableLambdaInstance(1894572096, false, TextFieldInnerLambda)
}
