package unnamed

import com.calrarex.main.MainFragment

/**
 * Passes the car class the user selected to the main view model.
 */
class CarClassSelectedHandler(
    private val mainFragment: MainFragment
) : (CarClassList.Item) -> Unit {

    override fun invoke(it: CarClassList.Item) {
        Logger2.i("Selected car class: ${it.carClass}")
        // The car class and its option travel together in one SelectCarClass action.
        mainFragment.viewModel.handleAction(MainViewModel.Action.SelectCarClass(it.carClass, it.option))
    }
}
