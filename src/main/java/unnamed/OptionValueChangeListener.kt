package unnamed

import com.calrarex.domain.carclasses.CarClass
import com.calrarex.main.MainViewModel

/** A tariff page's option counter: the value picked becomes the option's value in the order being made. */
class OptionValueChangeListener(
    private val viewModel: NewOrderViewModel,
    private val option: CarClass.Option,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.newOrderService.onEvent(MainViewModel.Event.SetCarClassOption(option.id, value))
    }
}
