/*
 * A suspend-lambda state machine that gathers the options whose selection flag is set and passes
 * them to updateOptions on the order service. If that call suspends, COROUTINE_SUSPENDED is
 * returned, and the later resume enters label 1, which only rethrows a failed result. invoke
 * creates a fresh instance through create and starts it with Unit.
 */
package unnamed

import com.calrarex.domain.options.Option

@DebugMetadata(c = "com.example.order_wishes.options.OptionsViewModel\$completeSelection\$1", f = "OptionsViewModel.kt", l = [58], m = "invokeSuspend")
class CompleteSelectionCoroutine(
    private val viewModel: DisabledOptionsModel,
    completion: Continuation<in CompleteSelectionCoroutine>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<*>, Any?> {
    private var label = 0

    override fun invokeSuspend(result: Any): Any {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)

                // Keeps the pairs whose second is true and drops null options. For example,
                // [(A,true),(null,true),(B,false)] yields [A].
                val baseOption: List<Option> = viewModel.selections.filter { it.second }.mapNotNull { it.first }

                // Set before the call, so that a resume after suspension runs state 1 rather than
                // repeating the update.
                label = 1
                if (viewModel.newOrderService.updateOptions(baseOption, this) == coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            1 -> {
                ResultKt.throwOnFailure(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CompleteSelectionCoroutine(viewModel, completion as Continuation<CompleteSelectionCoroutine>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        return (create(scope, continuation) as CompleteSelectionCoroutine).invokeSuspend(Unit)
    }
}
