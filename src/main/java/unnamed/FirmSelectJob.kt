/*
 * Logs the chosen firm, then runs FirmSelectApplyJob on the background dispatcher, suspending the
 * caller until that job finishes.
 */
package unnamed

import com.calrarex.servicechoose.ServiceChooseFragment
import kotlinx.coroutines.withContext

object FirmSelectJob
{
    suspend fun run(firmInfo: ServiceChooseFragment.ChooseResult.FirmInfo, viewModel: StartViewModel)
    {
        Logger2.log("On select firm: $firmInfo")
        withContext(CoroutineDispatchers.background) {
            FirmSelectApplyJob.run(viewModel, firmInfo)
        }
    }
}
