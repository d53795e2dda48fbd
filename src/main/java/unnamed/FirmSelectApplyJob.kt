/*
 * Marks the view model as awaiting a service choice, passes the firm and service ids to
 * firmsService.isWithinBounds, then reinitializes the view model with init = false.
 */
package unnamed

import com.calrarex.servicechoose.ServiceChooseFragment

object FirmSelectApplyJob {
    suspend fun run(viewModel: StartViewModel, firmInfo: ServiceChooseFragment.ChooseResult.FirmInfo)
    {
        viewModel.awaitingServiceChoice = true
        viewModel.firmsService.isWithinBounds(firmInfo.id, firmInfo.serviceId)
        viewModel.initialize(init = false)
    }
}
