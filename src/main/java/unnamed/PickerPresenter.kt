package unnamed

/**
 * The picker's presenter, over the configuration it was built from.
 */
class PickerPresenter(val config: ConfigValue)
