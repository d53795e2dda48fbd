/*
 * Suspend-lambda base that records its arity and, as a FunctionBase, renders itself in one of two
 * ways depending on completion.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase

abstract class BaseSuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationBase(completion), FunctionBase<Any?> {
    /**
     * With no completion, the text comes from JsonParser.factory's renderLambdaToString; otherwise
     * ContinuationBase's toString is used.
     */
    override fun toString(): String =
        if (completion == null)
            JsonParser.factory.renderLambdaToString(this) // this is lambda
        else
            super.toString()
}
