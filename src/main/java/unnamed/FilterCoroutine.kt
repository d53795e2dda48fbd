/*
 * Filters one list of the view model's Loaded state by the query and publishes a new Loaded state.
 * The new state holds the filtered items and keeps the services, title, subtitle, hint and loading
 * flag from before. Which list is filtered depends on the selection: with no country it is
 * countries, with a country but no city it is cities, and with both it is services. Nothing in the
 * step suspends, so the first call runs to the end and returns Unit.
 */
package unnamed

@DebugMetadata(c = "com.example.servicechoose.ui.ServiceChooseViewModel\$filter\$1", f = "ServiceChooseViewModel.kt", l = [176], m = "invokeSuspend")
class FilterCoroutine(
    private val viewModel: FirmSelectionViewModel,
    private val query: String,
    completion: Continuation<in FilterCoroutine>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<*>, Any?> {
    private var label = 0

    override fun invokeSuspend(result: Any): Any {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)

                // A state that is not Loaded, or is null, ends the coroutine with
                // IllegalStateException before anything is filtered.
                val previousState =
                    viewModel.stateFlow.value as? DerivedState.Loaded
                        ?: throw IllegalStateException("Filter works only for Loaded state")

                val filteredItems = when {

                    // The branches are checked in order. A city selected without a country matches
                    // none of them and throws.
                    viewModel.selectedCountry == null && viewModel.selectedCity == null -> viewModel.filterCountries(query)
                    viewModel.selectedCountry != null && viewModel.selectedCity == null -> viewModel.filterCities(query)
                    viewModel.selectedCountry != null && viewModel.selectedCity != null -> viewModel.filterServices(query)
                    else -> throw IllegalStateException("Invalid state during filtering items detected.")
                }

                // label moves to 1 even though nothing after it suspends; a resume would only
                // rethrow a failure.
                label = 1
                viewModel.stateFlow.value = DerivedState.Loaded(
                    previousState.services,
                    filteredItems,
                    previousState.title,
                    previousState.subtitle,
                    previousState.filterHint,
                    previousState.isLoading
                )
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
        return FilterCoroutine(viewModel, query, completion as Continuation<FilterCoroutine>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        return (create(scope, continuation) as FilterCoroutine).invokeSuspend(Unit)
    }
}
