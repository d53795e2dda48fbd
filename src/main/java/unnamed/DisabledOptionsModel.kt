package unnamed

import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.options.Option

/**
 * Модель списка недоступных опций
 *
 * Основные особенности:
 * - Собирает опции, недоступные для текущего тарифа
 * - Добавляет опции, уже включенные в тариф
 * - Использует OrderViewModel2 и OptionsService
 */
class DisabledOptionsModel(
    private val newOrderService: OrderViewModel2, // Сервис управления новым заказом
    optionsService: OptionsService,               // Сервис управления опциями
    private val settingsService: SettingsService   // Сервис настроек
) : ListItemBase<Option>() {

    /**
     * Values are read once at construction, so later changes to the option list or selected car
     * class do not update this model. Forbidden ids with no matching option are dropped.
     */
    init {
        val allOptions = optionsService.options.value
        // Создаем структуры данных со связанными опциями
        val optionsWithDependencies = allOptions.map { option ->
            ListItemBase.Entry(
                item = option,
                forbiddenOptions = option.forbiddenOptionsIds.mapNotNull { id ->
                    allOptions.find { it.optionId == id }
                }
            )
        }

        // Добавляет запрещенные для текущего тарифа опции
        val forbiddenForCarClass = newOrderService.selectedCarClass.value?.forbiddenOptions.orEmpty().map {
            // With no car class selected, both disabled lists are empty.
            ListItemBase.DisabledEntry(it, "Недоступно для текущего тарифа")
        }

        // Добавляет уже включенные в тариф опции
        val alreadyIncludedOptions = newOrderService.selectedCarClass.value?.includedOptions.orEmpty().map {
            ListItemBase.DisabledEntry(it, "Уже включено в тариф")
        }

        // Объединяет все недоступные опции
        val disabled = listOf(
            forbiddenForCarClass,
            alreadyIncludedOptions
        ).flatten()

        Logger2.log("Disabled options: $disabled")

        // An option that is both forbidden and included appears twice in disabled; nothing removes
        // the duplicate.
        setItems(
            optionsWithDependencies,
            disabled,
            newOrderService.options.value
        )
    }
}
