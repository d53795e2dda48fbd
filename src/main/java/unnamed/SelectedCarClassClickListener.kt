package unnamed

import com.calrarex.domain.carclasses.CarClass
import com.calrarex.main.MainFragment

/** A tap on the selected car class opens its details. */
class SelectedCarClassClickListener(private val fragment: MainFragment) : (CarClass) -> Unit {
    override fun invoke(carClass: CarClass) {
        fragment.openTariffDetails(carClass)
    }
}
