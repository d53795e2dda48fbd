/*
 * Component holding a PickerPresenter built from SharedConfig.config when created.
 */
package unnamed

class PickerStateHolder : BaseComponent() {
    val presenter : PickerPresenter = PickerPresenter(SharedConfig.config)
}
