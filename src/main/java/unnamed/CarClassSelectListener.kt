package unnamed

import com.calrarex.main.MainFragment
import com.calrarex.main.MainViewModel

/** The car class the user selects in the order sheet goes to the view model. */
class CarClassSelectListener(private val fragment: MainFragment) : (CarClassesView.Selection) -> Unit {
    override fun invoke(selection: CarClassesView.Selection) {
        fragment.mainViewModel.onEvent(MainViewModel.Event.SelectCarClass(selection.carClass, selection.withBonuses))
    }
}
