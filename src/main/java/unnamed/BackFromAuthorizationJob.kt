/*
 * Decides where the start screen goes after returning from authorization. With a signed-in account
 * it reinitializes the view model; otherwise it emits either a retry event or a service-choice
 * event.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BackFromAuthorizationJob(private val viewModel: StartViewModel) {

    suspend fun run() {
        val userId = viewModel.accountService.observeAccount().value
        if (userId != null) {
            Logger.log("viewModel.init() called within onBackFromAuthorization")
            viewModel.initialize(false)
        } else {
            val singleServiceCheck = SingleServiceCheck(viewModel)
            // The firm-selection check runs on the IO dispatcher. A single service, or no pending
            // service choice, leads to a retry instead of asking the user to choose.
            val isSingleService = withContext(Dispatchers.IO) {
                singleServiceCheck.run()
            }
            if (isSingleService || !viewModel.awaitingServiceChoice) {
                with(viewModel) { eventChannel.emitWithResourcesCheck(StartViewModel.StartEvent.RetryEvent) }
            } else {
                with(viewModel) { eventChannel.emitWithResourcesCheck(StartViewModel.StartEvent.ServiceChooseEvent) }
            }
        }
    }
}
