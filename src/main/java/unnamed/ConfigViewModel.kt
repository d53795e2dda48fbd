/*
 * Component holding a ConfigPresenter built from AppConfig.config on construction.
 */
package unnamed

class ConfigViewModel : BaseComponent() {
    val presenter: ConfigPresenter

    init {
        presenter = ConfigPresenter(AppConfig.config)
    }
}
